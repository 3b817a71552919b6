/*
 * Plain record of one player's id, name and score, with submitted starting as false.
 */
package unnamed;

public class UserInfo {
    public String id;
    public String name;
    public int score;
    public boolean submitted = false;
}
