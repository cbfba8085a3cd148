/**
 * Parses a positional byte stream into static tables: six spawn tables whose entries carry cell
 * maps, one table of id-to-map pairs, and per-map blocking grids. load clears the tables and must
 * read groups in exactly this order, because nothing in the stream marks where a group starts.
 * Instances act both as entries (mapId and cells) and as cells (tileId and layer). A read error
 * ends the load silently, keeping whatever was filled so far.
 */
public final class TileData {

	public int layer;
	public int mapId;
	public int tileId;

	/**
	 * Keyed by cell id as a string; stays empty for instances used as cells.
	 */
	public SynchronizedHashtable cells;

	public static SynchronizedHashtable spawnsA;
	public static SynchronizedHashtable spawnsB;
	public static SynchronizedHashtable spawnsC;
	public static SynchronizedHashtable spawnsD;
	public static SynchronizedHashtable spawnsE;
	public static SynchronizedHashtable spawnsF;
	private static SynchronizedHashtable spawnsI;
	public static SynchronizedHashtable blockingGrids;

	private static int[] kC;
	
	public TileData() {
		cells = new SynchronizedHashtable();
		// tileId and layer start at 0; entries only ever set mapId.
		tileId = kC[0];
		layer = kC[0];
	}

	public static void load(StreamPair data) {
		try {
			spawnsC.clear();
			spawnsA.clear();
			spawnsB.clear();
			spawnsF.clear();
			spawnsD.clear();
			spawnsE.clear();
			blockingGrids.clear();
			// One unsigned count, 0 to 255, is shared by the spawnsA, spawnsB and spawnsC groups
			// below.
			int recordCount = data.getInput().readUnsignedByte();
			for (int i = kC[0]; isLess(i, recordCount); ++i) {
				// Each record is a size byte, spawn id and map id shorts, then triples of id, tile
				// and layer shorts.
				byte cellSize = data.getInput().readByte();
				int spawnId = data.getInput().readShort();
				short mapId = data.getInput().readShort();
				TileData entry = new TileData();
				entry.mapId = mapId;
				// cellSize counts the two header shorts too, so triples are read while j <
				// cellSize - 2. For example, size 8 reads j = 0 and 3, which is two triples, and
				// size 6 also reads two because the count rounds up.
				for (int j = kC[0]; isLess(j, cellSize - kC[1]); j += 3) {
					short id = data.getInput().readShort();
					short tile = data.getInput().readShort();
					short layer = data.getInput().readShort();
					TileData cell = new TileData();
					cell.tileId = tile;
					cell.layer = layer;
					entry.cells.put(String.valueOf(id), cell);
				}
				spawnsA.put(String.valueOf(spawnId), entry);
			}
			for (int i = kC[0]; isLess(i, recordCount); ++i) {
				byte cellSize = data.getInput().readByte();
				int spawnId = data.getInput().readShort();
				short mapId = data.getInput().readShort();
				TileData entry = new TileData();
				entry.mapId = mapId;
				for (int j = kC[0]; isLess(j, cellSize - kC[1]); j += 3) {
					short id = data.getInput().readShort();
					short tile = data.getInput().readShort();
					short layer = data.getInput().readShort();
					TileData cell = new TileData();
					cell.tileId = tile;
					cell.layer = layer;
					entry.cells.put(String.valueOf(id), cell);
				}
				spawnsB.put(String.valueOf(spawnId), entry);
			}
			for (int i = kC[0]; isLess(i, recordCount); ++i) {
				byte cellSize = data.getInput().readByte();
				int spawnId = data.getInput().readShort();
				short mapId = data.getInput().readShort();
				TileData entry = new TileData();
				entry.mapId = mapId;
				for (int j = kC[0]; isLess(j, cellSize - kC[1]); j += 3) {
					short id = data.getInput().readShort();
					short tile = data.getInput().readShort();
					short layer = data.getInput().readShort();
					TileData cell = new TileData();
					cell.tileId = tile;
					cell.layer = layer;
					entry.cells.put(String.valueOf(id), cell);
				}
				spawnsC.put(String.valueOf(spawnId), entry);
			}
			// A fresh count governs the id-to-map pairs stored in spawnsI.
			recordCount = data.getInput().readUnsignedByte();
			// the count covers both shorts of each entry
			for (int i = kC[0]; isLess(i, recordCount); i += 2) {
				short spawnId = data.getInput().readShort();
				short mapId = data.getInput().readShort();
				TileData entry = new TileData();
				entry.mapId = mapId;
				spawnsI.put(String.valueOf(spawnId), entry);
			}
			// A third count is shared by the spawnsD, spawnsE and spawnsF groups, laid out like
			// the first three.
			recordCount = data.getInput().readUnsignedByte();
			for (int i = kC[0]; isLess(i, recordCount); ++i) {
				byte cellSize = data.getInput().readByte();
				int spawnId = data.getInput().readShort();
				short mapId = data.getInput().readShort();
				TileData entry = new TileData();
				entry.mapId = mapId;
				for (int j = kC[0]; isLess(j, cellSize - kC[1]); j += 3) {
					short id = data.getInput().readShort();
					short tile = data.getInput().readShort();
					short layer = data.getInput().readShort();
					TileData cell = new TileData();
					cell.tileId = tile;
					cell.layer = layer;
					entry.cells.put(String.valueOf(id), cell);
				}
				spawnsD.put(String.valueOf(spawnId), entry);
			}
			for (int i = kC[0]; isLess(i, recordCount); ++i) {
				byte cellSize = data.getInput().readByte();
				int spawnId = data.getInput().readShort();
				short mapId = data.getInput().readShort();
				TileData entry = new TileData();
				entry.mapId = mapId;
				for (int j = kC[0]; isLess(j, cellSize - kC[1]); j += 3) {
					short id = data.getInput().readShort();
					short tile = data.getInput().readShort();
					short layer = data.getInput().readShort();
					TileData cell = new TileData();
					cell.tileId = tile;
					cell.layer = layer;
					entry.cells.put(String.valueOf(id), cell);
				}
				spawnsE.put(String.valueOf(spawnId), entry);
			}
			for (int i = 0; isLess(i, recordCount); ++i) {
				byte cellSize = data.getInput().readByte();
				int spawnId = data.getInput().readShort();
				short mapId = data.getInput().readShort();
				TileData entry = new TileData();
				entry.mapId = mapId;
				for (int j = kC[0]; isLess(j, cellSize - kC[1]); j += 3) {
					short id = data.getInput().readShort();
					short tile = data.getInput().readShort();
					short layer = data.getInput().readShort();
					TileData cell = new TileData();
					cell.tileId = tile;
					cell.layer = layer;
					entry.cells.put(String.valueOf(id), cell);
				}
				spawnsF.put(String.valueOf(spawnId), entry);
			}
			// Read with readByte, so the count is signed; a byte above 127 turns negative and no
			// grids are read.
			recordCount = data.getInput().readByte();
			for (int i = kC[0]; isLess(i, recordCount); ++i) {
				int mapId = data.getInput().readShort();
				// Each map always gets six grids (kC[2]), each a signed byte count and that many
				// shorts. A negative count throws on allocation, and the catch ends the load.
				int[][] grids = new int[kC[2]][];
				for (int gridIndex = kC[0]; isLess(gridIndex, kC[2]); ++gridIndex) {
					byte cellCount = data.getInput().readByte();
					int[] gridCells = new int[cellCount];
					for (int c = kC[0]; isLess(c, cellCount); ++c) {
						int cell = data.getInput().readShort();
						gridCells[c] = cell;
					}
					grids[gridIndex] = gridCells;
				}
				blockingGrids.put(String.valueOf(mapId), grids);
			}
		} catch (Exception ex) {
		}
	}

	static {
		// initTable runs first because the constructor and load both read kC.
		initTable();
		spawnsA = new SynchronizedHashtable();
		spawnsB = new SynchronizedHashtable();
		spawnsC = new SynchronizedHashtable();
		spawnsD = new SynchronizedHashtable();
		spawnsE = new SynchronizedHashtable();
		spawnsF = new SynchronizedHashtable();
		spawnsI = new SynchronizedHashtable();
		blockingGrids = new SynchronizedHashtable();
	}
	
	private static boolean isLess(int a, int b) {
		return a < b;
	}
	
	private static void initTable() {
		kC = new int[3];
		kC[0] = 0;
		kC[1] = 2;
		kC[2] = 6;
	}
}
