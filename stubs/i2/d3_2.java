package i2;

/**
 * Stand-in for the video player's player type, with its listener type d_2.
 */
public interface d3_2 {
    /** Player listener; the stand-in reports nothing through it. */
    interface d_2 {
    }
}
