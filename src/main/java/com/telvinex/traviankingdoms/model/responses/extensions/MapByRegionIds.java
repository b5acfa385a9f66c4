/*
 * Turns a map response into typed objects, one per layer: the top level is keyed by layer number,
 * and keys 1, 3, 4, 5 and 6 fill normalData, strategicData, populationData, fightsData and
 * treasuresData. Both constructors send those keys to the same nested parsers and ignore any other
 * key. Most nested parsers walk their JSON object's keys, parse them with Integer.parseInt and
 * fill a HashMap, so a non-numeric key throws NumberFormatException. A layer absent from the input
 * leaves its field null.
 */
package com.telvinex.traviankingdoms.model.responses.extensions;

import com.telvinex.traviankingdoms.model.gen.Resources;
import com.telvinex.traviankingdoms.util.DatabaseUtils;
import com.telvinex.traviankingdoms.util.DynamicVariable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MapByRegionIds {

	public MapNormalData normalData;
	public MapStrategicData strategicData;
	public MapHeatmapData populationData;
	public MapHeatmapData fightsData;
	public MapHeatmapData treasuresData;

	/**
	 * Parses the string via DatabaseUtils.convertToJSONObject; when that yields null, every field
	 * stays null. A layer whose value is not a JSON object gets null from optJSONObject, and the
	 * nested parser then returns with empty contents.
	 */
	public MapByRegionIds(String jsonString) {
		JSONObject jsonObject = DatabaseUtils.convertToJSONObject(jsonString);

		if (jsonObject != null) {
			Iterator<?> keys = jsonObject.keys();
			while (keys.hasNext()) {
				String key = keys.next().toString();

				if (key.equals("1")) {
					normalData = new MapNormalData(jsonObject.optJSONObject(key));
				} else if (key.equals("3")) {
					strategicData = new MapStrategicData(jsonObject.optJSONObject(key));
				} else if (key.equals("4")) {
					populationData = new MapHeatmapData(jsonObject.optJSONObject(key));
				} else if (key.equals("5")) {
					fightsData = new MapHeatmapData(jsonObject.optJSONObject(key));
				} else if (key.equals("6")) {
					treasuresData = new MapHeatmapData(jsonObject.optJSONObject(key));
				}
			}
		}
	}

	/**
	 * Same dispatch for integer-keyed input, taking each layer's JSON object from its
	 * DynamicVariable; a null map leaves all fields null.
	 */
	public MapByRegionIds(Map<Integer, DynamicVariable> mapByRegionIds) {
		if (mapByRegionIds != null) {
			Iterator<Map.Entry<Integer, DynamicVariable>> entries = mapByRegionIds.entrySet().iterator();
			while (entries.hasNext()) {
				Map.Entry<Integer, DynamicVariable> entry = entries.next();
				int key = entry.getKey();

				if (key == 1) {
					normalData = new MapNormalData(entry.getValue().getJSONObject());
				} else if (key == 3) {
					strategicData = new MapStrategicData(entry.getValue().getJSONObject());
				} else if (key == 4) {
					populationData = new MapHeatmapData(entry.getValue().getJSONObject());
				} else if (key == 5) {
					fightsData = new MapHeatmapData(entry.getValue().getJSONObject());
				} else if (key == 6) {
					treasuresData = new MapHeatmapData(entry.getValue().getJSONObject());
				}
			}
		}
	}

	public static class MapNormalData {
		public MapReportsData reports;
		public MapKingdomData kingdom;
		public MapRegionData region;
		public MapPlayerData player;

		/**
		 * Routes the four known sub-keys to their parsers and skips unknown ones; a missing
		 * sub-key leaves that field null.
		 */
		public MapNormalData(JSONObject jsonObject) {
			if (jsonObject == null) {
				return;
			}

			Iterator<?> keys = jsonObject.keys();
			while (keys.hasNext()) {
				String key = (String) keys.next();

				switch (key) {
					case "player":
						player = new MapPlayerData(jsonObject.optJSONObject(key));
						break;
					case "region":
						region = new MapRegionData(jsonObject.optJSONObject(key));
						break;
					case "kingdom":
						kingdom = new MapKingdomData(jsonObject.optJSONObject(key));
						break;
					case "reports":
						reports = new MapReportsData(jsonObject.optJSONObject(key));
						break;
					default:
						break;
				}
			}
		}
	}

	public static class MapHeatmapData {
		public Map<Integer, MapHeatmapDataRegion> regions = new HashMap<>();

		/**
		 * Each region value is a two-dimensional int array: the outer index becomes x, the inner
		 * index becomes y, and cells are flattened into one list in that order. For
		 * {"12":[[5,7],[9]]}, region 12 gets cells (0,0)=5, (0,1)=7 and (1,0)=9.
		 */
		public MapHeatmapData(JSONObject jsonObject) {
			if (jsonObject == null) {
				return;
			}

			Iterator<?> keys = jsonObject.keys();
			while (keys.hasNext()) {
				String key = (String) keys.next();
				int regionId = Integer.parseInt(key);

				MapHeatmapDataRegion region = new MapHeatmapDataRegion();
				JSONArray jsonArray = jsonObject.optJSONArray(key);

				for (int x = 0; x < jsonArray.length(); x++) {
					JSONArray innerArray = jsonArray.optJSONArray(x);

					for (int y = 0; y < innerArray.length(); y++) {
						MapHeatmapDataRegionCell cell = new MapHeatmapDataRegionCell();
						cell.x = x;
						cell.y = y;
						cell.regionId = regionId;
						cell.value = innerArray.optInt(y);

						region.regionCells.add(cell);
					}
				}

				regions.put(regionId, region);
			}
		}
	}

	public static class MapHeatmapDataRegion {
		public List<MapHeatmapDataRegionCell> regionCells = new ArrayList<>();
	}

	/**
	 * One heatmap cell, with all four fields set by MapHeatmapData; value is 0 when the entry is
	 * missing or not numeric.
	 */
	public static class MapHeatmapDataRegionCell {
		public Integer x;
		public Integer y;
		public Integer regionId;
		public Integer value;
	}

	public static class MapStrategicData {
		public Map<Integer, MapStrategicDataRegion> regions = new HashMap<>();

		/**
		 * Same grid walk as the heatmap, but each cell is itself an array [landscape, owner,
		 * villageInfo, cropAmount, playerId]. A null or empty region array or row is skipped,
		 * which leaves that region with fewer cells.
		 */
		public MapStrategicData(JSONObject jsonObject) {
			if (jsonObject == null) {
				return;
			}

			Iterator<?> keys = jsonObject.keys();
			while (keys.hasNext()) {
				String key = (String) keys.next();
				int regionId = Integer.parseInt(key);

				MapStrategicDataRegion region = new MapStrategicDataRegion();
				JSONArray jsonArray = jsonObject.optJSONArray(key);

				if (jsonArray != null && jsonArray.length() > 0) {
					for (int x = 0; x < jsonArray.length(); x++) {
						JSONArray innerArray = jsonArray.optJSONArray(x);

						if (innerArray != null && innerArray.length() > 0) {
							for (int y = 0; y < innerArray.length(); y++) {
								MapStrategicDataRegionCell cell = new MapStrategicDataRegionCell();
								cell.x = x;
								cell.y = y;
								cell.regionId = regionId;

								// An empty cell array still adds a cell that carries only x, y and
								// regionId; its other fields stay null.
								if (innerArray.optJSONArray(y).length() > 0) {
									cell.landscape = innerArray.optJSONArray(y).optInt(0);
									cell.owner = innerArray.optJSONArray(y).optInt(1);
									cell.villageInfo = innerArray.optJSONArray(y).optInt(2);
									cell.cropAmount = innerArray.optJSONArray(y).optInt(3);

									// playerId is read only when villageInfo is positive and a
									// fifth element exists: [2,1,3,6,501] sets playerId to 501,
									// while [2,1,0,6,501] leaves it null.
									if (cell.villageInfo > 0 && innerArray.optJSONArray(y).length() > 4) {
										cell.playerId = innerArray.optJSONArray(y).optInt(4);
									}
								}

								region.regionCells.add(cell);
							}
						}
					}
				}

				regions.put(regionId, region);
			}
		}
	}

	public static class MapStrategicDataRegionCell {
		public Integer landscape;
		public Integer owner;
		public Integer villageInfo;
		public Integer cropAmount;
		public Integer x;
		public Integer y;
		public Integer regionId;
		public Integer playerId;
	}

	public static class MapStrategicDataRegion {
		public List<MapStrategicDataRegionCell> regionCells = new ArrayList<>();
	}

	public static class MapReportsData {

		public Map<Integer, MapReportsDataDetail> reports = new HashMap<>();

		/**
		 * The target id comes from the key and is set after the detail is built, so even a null
		 * value yields a detail whose only set field is targetId.
		 */
		public MapReportsData(JSONObject jsonObject) {
			if (jsonObject == null) {
				return;
			}

			Iterator<?> keys = jsonObject.keys();
			while (keys.hasNext()) {
				String key = (String) keys.next();

				MapReportsDataDetail data = new MapReportsDataDetail(jsonObject.optJSONObject(key));
				data.targetId = Integer.parseInt(key);

				reports.put(data.targetId, data);
			}
		}

	}

	public static class MapReportsDataDetail {

		public Integer notificationType;
		public Integer time;
		public Integer raidedResSum;
		public Integer capacity;
		public Integer targetId;
		public String reportId;
		// The collection the report is filed in; set when only the report id is known.
		public String collectionType;


		public MapReportsDataDetail(JSONObject jsonObject) {
			if (jsonObject == null) {
				return;
			}

			// Missing numbers fall back to 0, and a missing reportId falls back to the empty
			// string.
			notificationType = jsonObject.optInt("notificationType", 0);
			time = jsonObject.optInt("time", 0);
			raidedResSum = jsonObject.optInt("raidedResSum", 0);
			capacity = jsonObject.optInt("capacity", 0);
			reportId = jsonObject.optString("reportId", "");

		}
	}

	public static class MapKingdomData {

		public Map<Integer, MapKingdomDataDetail> kingdoms = new HashMap<>();

		/**
		 * As with reports, the kingdom id comes from the key, not from the value.
		 */
		public MapKingdomData(JSONObject jsonObject) {
			if (jsonObject == null) {
				return;
			}

			Iterator<?> keys = jsonObject.keys();
			while (keys.hasNext()) {
				String key = (String) keys.next();

				MapKingdomDataDetail data = new MapKingdomDataDetail(jsonObject.optJSONObject(key));
				data.kingdomId = Integer.parseInt(key);

				kingdoms.put(data.kingdomId, data);
			}
		}

	}

	public static class MapKingdomDataDetail {

		public String name;
		public Integer kingdomId;

		public MapKingdomDataDetail(JSONObject jsonObject) {
			if (jsonObject == null) {
				return;
			}

			name = jsonObject.optString("name", "");
		}
	}


	public static class MapPlayerData {

		public Map<Integer, MapPlayerDataDetail> players = new HashMap<>();

		/**
		 * The key overwrites the playerId read by the detail constructor, so the map key and the
		 * stored id always agree.
		 */
		public MapPlayerData(JSONObject jsonObject) {
			if (jsonObject == null) {
				return;
			}

			Iterator<?> keys = jsonObject.keys();
			while (keys.hasNext()) {
				String key = (String) keys.next();

				MapPlayerDataDetail data = new MapPlayerDataDetail(jsonObject.optJSONObject(key));
				data.playerId = Integer.parseInt(key);

				players.put(data.playerId, data);
			}
		}
	}

	public static class MapPlayerDataDetail {

		public Integer playerId;
		public String name;
		public Integer tribeId;
		public Boolean kingStatus;
		public Integer kingdomId;
		public Integer signupTime;
		public Boolean active;

		public MapPlayerDataDetail(JSONObject jsonObject) {
			if (jsonObject == null) {
				return;
			}

			playerId = jsonObject.optInt("playerId", 0);
			name = jsonObject.optString("name", "");
			tribeId = jsonObject.optInt("tribeId", 0);
			kingStatus = jsonObject.optBoolean("kingStatus", false);
			kingdomId = jsonObject.optInt("kingdomId", 0);
			signupTime = jsonObject.optInt("signupTime", 0);
			// Unlike kingStatus, which uses optBoolean with a false default, active is converted
			// through DynamicVariable.getBoolean.
			active = new DynamicVariable(jsonObject.opt("active")).getBoolean();
		}
	}

	public static class MapRegionData {

		public Map<Integer, List<MapCell>> data = new HashMap<>();

		/**
		 * Each region key maps to a list of MapCell built from the array's elements, and a missing
		 * array gives an empty list. regionId is set on each cell after construction because
		 * MapCell's constructor does not read it.
		 */
		public MapRegionData(JSONObject jsonObject) {
			if (jsonObject == null) {
				return;
			}

			Iterator<?> keys = jsonObject.keys();
			while (keys.hasNext()) {
				String key = (String) keys.next();
				int regionId = Integer.parseInt(key);

				List<MapCell> entry = new ArrayList<>();

				JSONArray jsonArray = jsonObject.optJSONArray(key);
				if (jsonArray != null) {
					for (int i = 0; i < jsonArray.length(); i++) {
						// A non-object element yields a MapCell whose fields are all null apart
						// from regionId.
						MapCell mapCell = new MapCell(jsonArray.optJSONObject(i));
						mapCell.regionId = regionId;
						entry.add(mapCell);
					}
				}

				data.put(regionId, entry);
			}
		}
	}

	public static class MapCell {
		public Integer cellId;
		public Integer resType;
		public Integer landscape;
		public Long owner;
		public Long playerId;
		public Integer menhir;
		public Integer wwZone;
		public Integer regionId;

		public MapCellVillage village;
		public MapCellOasis oasis;
		public MapCellInfluence influence;

		/**
		 * A null cell object leaves every field null, sub-objects included; otherwise the scalar
		 * fields default to 0.
		 */
		public MapCell(JSONObject jsonObject) {
			if (jsonObject == null) {
				return;
			}

			cellId = jsonObject.optInt("id", 0);
			resType = jsonObject.optInt("resType", 0);
			landscape = jsonObject.optInt("landscape", 0);
			owner = jsonObject.optLong("owner", 0);
			playerId = jsonObject.optLong("playerId", 0);
			menhir = jsonObject.optInt("menhir", 0);
			wwZone = jsonObject.optInt("wwZone", 0);

			// Village, oasis and influence objects are always created here, even when their
			// sub-objects are absent. Absent ones can be told apart by oasis.valid or
			// influence.valid being false, or by village.villageId staying 0. The cell id is
			// passed in as the village id.
			village = new MapCellVillage(jsonObject.optJSONObject("village"), cellId);
			oasis = new MapCellOasis(jsonObject.optJSONObject("oasis"));
			influence = new MapCellInfluence(jsonObject.optJSONObject("influence"));
		}
	}

	public static class MapCellVillage {
		public String name;
		public Integer population;
		public Integer type;
		public Integer villageId = 0;

		/**
		 * villageId is assigned only when the village object exists, so an absent village keeps
		 * the initial 0. A missing name falls back to the empty string, and missing numbers fall
		 * back to 0.
		 */
		public MapCellVillage(JSONObject jsonObject, int villageId) {
			if (jsonObject == null) {
				return;
			}

			this.villageId = villageId;
			name = jsonObject.optString("name");
			population = jsonObject.optInt("population");
			type = jsonObject.optInt("type");
		}
	}

	public static class MapCellInfluence {
		public Boolean valid = false;

		public HashMap<Integer, Integer> kingdomInfluence = new HashMap<>();

		/**
		 * valid becomes true whenever an object is given, even an empty one; each key is a kingdom
		 * id mapped to its integer influence.
		 */
		public MapCellInfluence(JSONObject jsonObject) {
			if (jsonObject == null) {
				return;
			}

			Iterator<?> keys = jsonObject.keys();
			while (keys.hasNext()) {
				String key = (String) keys.next();
				kingdomInfluence.put(Integer.parseInt(key), jsonObject.optInt(key));
			}
			valid = true;
		}
	}

	public static class MapCellOasis {
		public Boolean valid = false;

		public Resources bonus;
		public Integer villageId;
		public HashMap<Integer, Integer> units = new HashMap<>();
		public Integer type;

		public HashMap<Integer, Integer> kingdomInfluence = new HashMap<>();
		public Map<Integer, MapCellOasisPlayerInfluence> playerInfluence = new HashMap<>();

		public Resources ownBonus;

		/**
		 * Fills bonus and ownBonus through Resources.Companion.createFromJSONObject, plus three
		 * integer-keyed maps (units, kingdomInfluence, playerInfluence), each of which stays empty
		 * when its sub-object is absent. valid is set last, so it is true only after every earlier
		 * step has finished without throwing.
		 */
		public MapCellOasis(JSONObject jsonObject) {
			if (jsonObject == null) {
				return;
			}

			bonus = Resources.Companion.createFromJSONObject(jsonObject.optJSONObject("bonus"));
			villageId = jsonObject.optInt("villageId", 0);

			units = new HashMap<>();
			JSONObject unitJsonObject = jsonObject.optJSONObject("units");
			if (unitJsonObject != null) {
				Iterator<?> keysUnits = unitJsonObject.keys();
				while (keysUnits.hasNext()) {
					String key = (String) keysUnits.next();
					units.put(Integer.parseInt(key), unitJsonObject.optInt(key));
				}
			}

			type = jsonObject.optInt("type", 0);

			JSONObject kingdomInfluenceJSONObject = jsonObject.optJSONObject("kingdomInfluence");
			if (kingdomInfluenceJSONObject != null) {
				Iterator<?> keysKIngdom = kingdomInfluenceJSONObject.keys();
				while (keysKIngdom.hasNext()) {
					String key = (String) keysKIngdom.next();
					kingdomInfluence.put(Integer.parseInt(key), kingdomInfluenceJSONObject.optInt(key));
				}
			}

			JSONObject playerInfluenceJSONObject = jsonObject.optJSONObject("playerInfluence");
			if (playerInfluenceJSONObject != null) {
				Iterator<?> keysPlayer = playerInfluenceJSONObject.keys();
				while (keysPlayer.hasNext()) {
					String key = (String) keysPlayer.next();
					playerInfluence.put(Integer.parseInt(key), new MapCellOasisPlayerInfluence(playerInfluenceJSONObject.optJSONObject(key)));
				}
			}

			ownBonus = Resources.Companion.createFromJSONObject(jsonObject.optJSONObject("ownBonus"));

			valid = true;
		}
	}

	public static class MapCellOasisPlayerInfluence {

		public Integer amount;
		public Integer rank;

		/**
		 * A missing amount or rank defaults to 0 through optInt.
		 */
		public MapCellOasisPlayerInfluence(JSONObject jsonObject) {
			if (jsonObject == null) {
				return;
			}

			amount = jsonObject.optInt("amount");
			rank = jsonObject.optInt("rank");
		}

	}
}
