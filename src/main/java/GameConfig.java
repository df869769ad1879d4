public class GameConfig {
	/**
	 * The constructor writes shared static fields, so each new instance resets these defaults for
	 * every user; scoreStep, phase, timer, count and gravity are left as they are.
	 */
	public GameConfig() {
		launchStage = 1;
		score = 0;
		maxX = 150;
		minY = 100;
		speed = 4;
		jumpSpeed = 44;
		actionTimeInterval = 35;
		cameraX = 0;
		cameraY = 40;
	}

	/**
	 * 起始关卡
	 */
	public static int launchStage;
	/**
	 * 当前分数
	 */
	public static int score = 0;
	/**
	 * 分数累计加值
	 */
	public static int scoreStep = 0;
	/**
	 * 朝X轴移动的最大值
	 */
	public static int maxX;
	/**
	 * 朝Y轴移动最小值
	 */
	public static int minY;
	/**
	 * 人物移动速度
	 */
	public static int speed;
	/**
	 * 人物跳跃高度
	 */
	public static int jumpSpeed;
	/**
	 * 初始关卡时,地图动作的时间间隔
	 */
	public static int actionTimeInterval;
	/**
	 * 游戏地图X轴镜头起始位置
	 */
	public static int cameraX = 0;
	/**
	 * 地图Y轴镜头位置
	 */
	public static int cameraY;
	/**
	 * 保存上一个结束关卡编号
	 */
	public static int phase;
	/**
	 * 总计时
	 */
	public static int timer;
	/**
	 * 调试
	 */
	public static boolean debugMode = false;
	public static int count;
	/**
	 * 人物模拟重力加速度
	 */
	public static int gravity;
}
