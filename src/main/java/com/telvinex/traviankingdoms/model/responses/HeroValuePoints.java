/*
 * Reads the hero's strength and bonus values from a flat JSON object. These are fight strength and
 * its base level, attack and defence bonuses as doubles, single and all resource bonuses with
 * their base values, and a per-skill maximum. Each field is null when its key is absent or when
 * the conversion yields null.
 */
package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.util.DatabaseUtils;

import org.json.JSONObject;

public class HeroValuePoints extends _ResponseBase
{

    /**
     * Wrapper types rather than primitives let an absent key be told apart from zero.
     */
    private Integer fightStrength;
    private Integer fightStrengthBaseLevel;
    private Double attBonus;
    private Double defBonus;
    private Integer resBonusSingle;
    private Integer resBonusAll;
    private Integer resBonusBaseSingle;
    private Integer resBonusBaseAll;
    private Integer maxPerSkill;

    public Integer getFightStrength()
    {
        return fightStrength;
    }

    public Integer getFightStrengthBaseLevel()
    {
        return fightStrengthBaseLevel;
    }

    public Double getAttBonus()
    {
        return attBonus;
    }

    public Double getDefBonus()
    {
        return defBonus;
    }

    public Integer getResBonusSingle()
    {
        return resBonusSingle;
    }

    public Integer getResBonusAll()
    {
        return resBonusAll;
    }

    public Integer getResBonusBaseSingle()
    {
        return resBonusBaseSingle;
    }

    public Integer getResBonusBaseAll()
    {
        return resBonusBaseAll;
    }

    public Integer getMaxPerSkill()
    {
        return maxPerSkill;
    }

    public HeroValuePoints(String json)
    {
        super(json);

        JSONObject jsonObject = DatabaseUtils.convertToJSONObject(json);
        if (jsonObject != null)
        {

            // A key present with JSON null passes has() and reads 0 through optInt.
            fightStrength = jsonObject.has("fightStrength") ? jsonObject.optInt("fightStrength") : null;
            fightStrengthBaseLevel = jsonObject.has("fightStrengthBaseLevel") ? jsonObject.optInt("fightStrengthBaseLevel") : null;
            // The two bonuses are doubles. The has() check keeps absence as null instead of
            // optDouble's NaN, but a present non-numeric value still reads NaN.
            attBonus = jsonObject.has("attBonus") ? jsonObject.optDouble("attBonus") : null;
            defBonus = jsonObject.has("defBonus") ? jsonObject.optDouble("defBonus") : null;
            resBonusSingle = jsonObject.has("resBonusSingle") ? jsonObject.optInt("resBonusSingle") : null;
            resBonusAll = jsonObject.has("resBonusAll") ? jsonObject.optInt("resBonusAll") : null;
            resBonusBaseSingle = jsonObject.has("resBonusBaseSingle") ? jsonObject.optInt("resBonusBaseSingle") : null;
            resBonusBaseAll = jsonObject.has("resBonusBaseAll") ? jsonObject.optInt("resBonusBaseAll") : null;
            maxPerSkill = jsonObject.has("maxPerSkill") ? jsonObject.optInt("maxPerSkill") : null;
        }
    }
}
