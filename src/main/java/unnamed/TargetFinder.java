package unnamed;

import geometry.ImperialUnits;
import geometry.Position2;
import geometry.Vec3f;
import geometry.Vector3;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class TargetFinder {

	private static List<ChangeListener3> listeners = new CopyOnWriteArrayList<>();

	private static final String[] STRINGS;

	static {
		// encoded string table, stored in two blocks with different keys
		String[] decoded = new String[10];
		int count = decodeBlock("oou\u0017\u0004o\u007Fi\u0017\u0007Oww\u0015 wx\r;>u\u0000*`nhel\u001C\"*\u0007kdj\u0011 px", '\u0004', 71, decoded, 0);
		decodeBlock("sfr\u001E2\u0018#hr\u001F3\u007F3ma=\u001E<itfz=\u00033;ejkj\u0006#io\u0005(k\n@as\u000E4ozl`=\u0007j}M\u00022o|", '\u0005', 95, decoded, count);
		STRINGS = decoded;
	}

	private static int decodeBlock(String data, int firstLength, int key,
			String[] out, int count) {
		int length = data.length();
		int chunkLength = firstLength;
		int index = -1;
		while (true) {
			index++;
			out[count++] = decode(data.substring(index, index + chunkLength),
					key);
			index += chunkLength;
			if (index >= length) {
				return count;
			}
			// every following chunk is preceded by its length
			chunkLength = data.charAt(index);
		}
	}

	private static String decode(String chunk, int key) {
		char[] chars = chunk.toCharArray();
		int i = 0;
		do {
			int mask;
			switch (i % 7) {
			case 0:
				mask = 92;
				break;
			case 1:
				mask = 81;
				break;
			case 2:
				mask = 66;
				break;
			case 3:
				mask = 53;
				break;
			case 4:
				mask = 2;
				break;
			case 5:
				mask = 68;
				break;
			default:
				mask = 76;
				break;
			}
			chars[i] = (char) (chars[i] ^ (key ^ mask));
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}

	public static void addListener(ChangeListener3 l) {
		if (!listeners.contains(l)) {
			listeners.add(l);
		}
	}

	public static void removeListener(ChangeListener3 l) {
		if (!listeners.contains(l)) {
			return;
		}
		listeners.remove(l);
	}

	public static TaskChain collectMoves(List<Item2> sides,
			List<PropertyMap> targetedUdids, String rootNodeUdid,
			PropertyMap channels, LogBuffer buffer) {
		boolean int_list = false;
		List<Item2> locals = new ArrayList<>();
		List<PropertyMap> propertiesMaps = new ArrayList<>();
		int i = 0;
		for (Item2 side : sides) {
			PropertyMap properties = targetedUdids.get(i);
			boolean[] pressed = new boolean[2];
			for (int state = 0; state < 2; state++) {
				pressed[state] = false;
			}
			boolean selected = false;
			if (side.hasToggleStates()) {
				for (int state = 0; state < 2; state++) {
					pressed[state] = properties
							.getBoolean(STRINGS[1] + state,
									false);
				}
				if (pressed[0]
						|| pressed[1]) {
					selected = true;
				}
			} else {
				selected = properties.getBoolean(STRINGS[4],
						false);
			}
			if (side.getType().equals(STRINGS[5])
					&& properties.getBoolean(STRINGS[9], false)) {
				selected = true;
			}
			if (selected) {
				int_list = true;
				locals.add(side);
				propertiesMaps.add(properties);
			}
			i += 1;
		}
		if (!int_list) {
			return null;
		}
		List<AbstractProgressTask> moves = new ArrayList<>();
		List<String> taskNames = new ArrayList<>();
		if (!CollectionUtils.isEmpty(locals)) {
			for (int n = 0; n < locals.size(); n++) {
				Item2 model = locals.get(n);
				PropertyMap block = propertiesMaps.get(n);
				taskNames.add(model.getLabel() + STRINGS[7]);
				AbstractProgressTask move = createAction(model,
						block, null, rootNodeUdid, channels,
						buffer);
				if (move == null) {
					continue;
				}
				move.setName(model.getLabel()
						+ STRINGS[3]);
				moves.add(move);
			}
		}
		return new TaskChain(moves,
				taskNames, Config2.repeatCount);
	}

	private static AbstractProgressTask createAction(
			Item2 model, PropertyMap properties,
			String tmp,
			String rootNodeUdid, PropertyMap channels, LogBuffer buffer) {
		List<Item2> singlesModels = new ArrayList<>();
		singlesModels.add(model);
		List<PropertyMap> singlesProps = new ArrayList<>();
		singlesProps.add(properties);
		return createAction(singlesModels, singlesProps, tmp, rootNodeUdid,
				channels, buffer);
	}

	private static AbstractProgressTask createAction(List<Item2> models,
			List<PropertyMap> properties, String nodeUdidToTrack,
			String rootNodeUdid, PropertyMap channels, LogBuffer buffer) {
		return new MoveTask(null, nodeUdidToTrack, (List) models, properties,
				rootNodeUdid, channels, buffer);
	}

	/**
	 * finds visible entities near the given direction vector.
	 * 
	 * @param direction
	 *            - normalized direction of EYE view direction
	 * @param eye
	 *            - position of view application
	 * @param targetsList
	 *            - the names of the targets to find
	 * @param maxTargets
	 *            - number of max targets to return
	 * @return list of targets
	 */
	public static ArrayList<String> findNearestTargets(String targetCondition,
			ImperialUnits eye, Vec3f direction, ArrayList<String> targetsList,
			int maxTargets, ContextData contextData, LogBuffer logBuffer) {
		// find visible entities
		// add to lists by angle (from center of screen)
		// and take closest to focus
		Set<Entity> entities = contextData.getEntities();

		boolean trackedEntities = false;

		Item hitsA = new Item();
		Item hitsB = new Item();
		Item hitsC = new Item();

		for (Entity entity : entities) {
			boolean meetsCriteria = true;

			String type = (String) entity.getProperty(PropKey.valueOf(STRINGS[0]));
		    ArrayList<String> list = new ArrayList<>();

		    if(Config2.flagI){
		      if (type == null || type.equals("")){
		        meetsCriteria = true;
		      }else{
		        //если тип содержит разделитель,
		        //то разбивает его на отдельные типы
		        if(type.contains(";")){
		          String[] types = type.split(";");
		          for(String part : types){
		            if(!list.contains(part.trim())){
		              list.add(part.trim());
		            }
		          }
		        }else if(!list.contains(type)){
		          list.add(type);
		        }
		      }

		      if (list == null || list.size() == 0) {
		        meetsCriteria = true;
		      } else {
		        if (targetsList == null || targetsList.size() == 0) {
		          meetsCriteria = true;
		        } else {
		          meetsCriteria = false;
		          for (String targetName : targetsList) {
		            for (String classType : list) {
		              if (targetName.equalsIgnoreCase(classType)) {
		                meetsCriteria = true;
		                break;
		              }
		            }

		            if (meetsCriteria) {
		              break;
		            }
		          }
		        }
		      }
		    }else{
		      meetsCriteria = true;
		    }

			if (meetsCriteria) {

				// calc vector from target to eye
				Position2 targetPos = new Position2(entity.getPosition());
				Vector3 view2Target = new Vector3(eye.x
						- targetPos.x, eye.y
						- targetPos.y, eye.z
						- targetPos.z);

				// get distance from eye->target and normalize it
				double distance = view2Target.length();
				view2Target.normalize();

				// calculate angle (scalar production) between two
				// normalized vectors, give closest to 0 degrees.
				double cos = Geometry2.dot(direction,
						view2Target);

				// check if target is visible in view direction
				if (cos < 0) {
					double sphereRadius = entity.getRadius();
					double sphereBulge = Geometry2.dot(entity.getDirection(),
							view2Target);
					if (sphereBulge > Math.sin(sphereRadius)) {
						trackedEntities = true;

						if (distance < Config2.lowLimit) {
							if (cos < -Config2.cosLimitA) {
								// add to zoneA
								hitsA.putAt(entity.getKey(),
										Math.abs(cos), distance);
							} else if (cos < -Config2.cosLimitB) {
								// add to zoneB
								hitsB.putAt(entity.getKey(),
										Math.abs(cos), distance);
							}
							continue;
						}
						if (distance < Config2.highLimit) {
							if (cos < -Config2.cosLimitC) {
								// add to zoneA
								hitsA.putAt(entity.getKey(),
										Math.abs(cos), distance);
							} else if (cos < -Config2.cosLimitB) {
								// add to zoneB
								hitsB.putAt(entity.getKey(),
										Math.abs(cos), distance);
							}
							continue;
						}
						// add to zoneC
						hitsC.putAt(entity.getKey(),
								Math.abs(cos), distance);
					}
				}
			}
		}

		if (!trackedEntities) {
			if (logBuffer != null) {
				String message = STRINGS[8]
						+ targetCondition
						+ STRINGS[6];
				logBuffer.add(STRINGS[2], message);
			}
		}

		ArrayList<String> res = new ArrayList<>();
		ArrayList<Double> sortedValues = new ArrayList<>();

		int c = 0;
		Item[] items = new Item[3];
		items[c++] = hitsA;
		items[c++] = hitsB;
		items[c++] = hitsC;

		// check whether came up any targets
		for (Item hit : items) {
			// so fill the result

			int zoneMeaningIndex = res.size();

			for (int i = 0; i < hit.size(); i++) {
				String key = (String) hit.keyAt(i);
				double value = (Double) hit
						.getValue(key);
				// check if we've got enough
				if (res.size() >= maxTargets) {
					return res;
				}
				// push into something like sorted list
				if (res.size() == 0) {
					res.add(key);
					sortedValues.add(value);
					continue;
				}
				boolean inserted = false;
				for (int n = zoneMeaningIndex; n < res
						.size(); n++) {
					if (value < (Double) hit.getValue(res.get(n))) {
						res.add(n, key);
						inserted = true;
						break;
					}
				}

				if (!inserted) {
					res.add(key);
				}
			}
		}

		return res;
	}

	private static void dispatch(ChangeEvent2 e) {
		if (CollectionUtils.isEmpty(listeners)) {
			return;
		}
		for (ChangeListener3 l : listeners) {
			l.onChanged(e);
		}
	}
}
