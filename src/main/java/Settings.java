/**
 * Plain holder of public game values such as speeds, lives, health, level and score.
 */
public class Settings {
    public int speedX;
    public int speedY;
    public int lives;
    public int health;
    public int maxItems;
    public int ammo;
    public int level;
    public int score;
    public int timeLeft;
    public int bonus;
    public int rank;
    public String label;
    public int flags;
}
