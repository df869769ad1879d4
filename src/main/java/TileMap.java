/*
 * Loads a grid of tile values from a resource into tiles, indexed [x][y]. loadMapFile fills
 * rawData with a two-byte width and height header followed by one value per cell. The constructor
 * decodes that header and copies the cells out row by row. A missing resource leaves rawData null
 * and ends in IllegalArgumentException.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class TileMap {

	/**
	 * 加载地图
	 * 
	 * @param fileName
	 */
	public TileMap(String fileName) {
		// 读取编辑好的地图
		InputStream is = null;
		try {
			// 将资源文件以流的形式读出
			is = this.getClass().getResourceAsStream(fileName);
			// 调用加载地图方法,解析游戏地图
			if (is != null) {
				// 取出当前资源文件的字节流信息
				this.loadMapFile(is);
				// 被读取出来的当前资源文件无用,已经被解析,所以要关闭资源
				is.close();
			} else {
				System.out.println("Could not find map ");
			}
		} catch (IOException e) {

		}
		if (rawData == null) {
			throw new IllegalArgumentException("Could not load map " + fileName);
		}
		if (rawData[0] < 0) {
			// The header is held as signed bytes, so a size of 200 is stored as -56, and 128 +
			// (-56 & 127) gives 200 back.
			width = 128 + (rawData[0] & 127);
		} else {
			width = rawData[0];
		}
		if (rawData[1] < 0) {
			height = 128 + (rawData[1] & 127);
		} else {
			height = rawData[1];
		}
		// 地图分配地址
		tiles = new int[width][height];
		// 读取到的地图文件名,去掉后缀名
		mapName = fileName.substring(0, fileName.length() - 4);

		Random random = new Random();
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Row-major with the header skipped: in a 3-wide map, cell (1, 2) is rawData[2 * 3
				// + 1 + 2], which is rawData[9].
				tiles[x][y] = rawData[y * width + x + 2];
			}
		}

	}

	private TileMap() {
	}

	/**
	 * 加载地图文件
	 * 
	 * @param inputStream
	 */
	private void loadMapFile(InputStream inputStream) {
		// 存放关卡的宽,用来分配内存
		int width = 0;
		// 存放关卡的高,用来分配内存
		int height = 0;
		rawData = null;
		int i = 0;
		try {
			int mapData = 0;
			while ((mapData = inputStream.read()) != -1) {
				i++;
				// 获取地图的宽度
				if (i == 1) {
					width = mapData;
				} else if (i == 2) {
					height = mapData;
					rawData = new byte[width * height + 2];
					tileData = new byte[width * height];
					rawData[0] = (byte) width;
					rawData[1] = (byte) height;
				} else if ((i > 4) && (i < (width * height * 2 + 5))) {
					// 奇数位的字节存入地图数据,偶数位的字节存入tileData
					if (i % 2 == 1) {
						// Bytes 3 and 4 are skipped; from byte 5 on, odd positions fill rawData
						// from index 2 and even ones fill tileData, so bytes 5, 6 and 7 go to
						// rawData[2], tileData[0] and rawData[3].
						rawData[(i - 5) / 2 + 2] = (byte) mapData;
					} else {
						tileData[(i - 6) / 2] = (byte) mapData;
					}
				}
			}
		} catch (IOException e) {
			System.out.println("ft");
		}
	}

	/**
	 * 地图宽度
	 */
	public int width;
	/**
	 * 地图高度
	 */
	public int height;
	public int reserved;
	/**
	 * 存放地图信息
	 */
	public int[][] tiles;
	/**
	 * 地图名称
	 */
	public String mapName;
	// 地图原始数据,前两个字节为宽和高
	private byte[] rawData;
	private byte[] tileData;
}
