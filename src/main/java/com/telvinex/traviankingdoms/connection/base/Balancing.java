/*
 * Maps the numbers 1 to 3 to three celebration kinds for buildings, and back again through
 * fromType.
 */
package com.telvinex.traviankingdoms.connection.base;

public class Balancing
{
    public static class BuildingCfg
    {
        public enum CelebrationType
        {
            SMALL(1),
            BIG(2),
            BREWERY(3);

            public final Integer type;

            CelebrationType(Integer pType)
            {
                type = pType;
            }

            /**
             * Scans the three constants in order; any other number, such as 4, returns null, and a
             * null pType throws NullPointerException at pType.equals.
             */
            public static CelebrationType fromType(Integer pType)
            {
                for (CelebrationType celebrationType : values())
                {
                    if (pType.equals(celebrationType.type))
                    {
                        return celebrationType;
                    }
                }

                return null;
            }
        }
    }
}
