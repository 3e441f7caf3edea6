/*
 * Reply body of a planet: its name, cover, texts, counts and whether the user follows it.
 */
package community;

/** A planet (a circle of the community). */
public class PlanetInfo {
    public String id;
    public String name;
    public String coverUrl;
    public String desc;
    public Integer totalViews;
    public Integer totalPublisher;
    public Integer totalAspirations;
    public Integer totalQuestions;
    public String intro;
    public Boolean followed;
}
