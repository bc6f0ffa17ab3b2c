package d4;

/**
 * Stand-in for the video player's track selector; the stand-in player selects no tracks.
 */
public class m_2 {
}
