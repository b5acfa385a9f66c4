package com.telvinex.traviankingdoms.util.localization.filter;

import com.telvinex.traviankingdoms.model.extensions.CoordinatesKt;
import com.telvinex.traviankingdoms.model.gen.Coordinates;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.List;

/**
 * Coordinates Filter: x and y, or a single map cell id, shown as "(x|y)"
 */
public class Coords_Filter implements Loca.LocaFilterInterface
{
    @Override
    public String filter(List<?> args)
    {
        if (args != null)
        {
            // Two args are x and y; a single arg is the id of the map cell.
            if (args.size() >= 2)
            {
                return new Coordinates(Integer.parseInt(args.get(0).toString()), Integer.parseInt(args.get(1).toString())).toString();
            }
            return CoordinatesKt.id2Coord(Integer.parseInt(args.get(0).toString())).toString();
        }
        return "";
    }
}
