/*
 * Holds four fixed arrays of int constants, each a run of consecutive values; final fixes only the
 * array references, so the elements can still be written.
 */
package app.camera;

public abstract class ResourceIdArrays {
    /**
     * Two consecutive values.
     */
    public static final int[] pairIds = new int[] { 2130903199, 2130903200 };
    /**
     * 43 consecutive values.
     */
    public static final int[] largeIds = new int[] {
            2130903440,
            2130903441,
            2130903442,
            2130903443,
            2130903444,
            2130903445,
            2130903446,
            2130903447,
            2130903448,
            2130903449,
            2130903450,
            2130903451,
            2130903452,
            2130903453,
            2130903454,
            2130903455,
            2130903456,
            2130903457,
            2130903458,
            2130903459,
            2130903460,
            2130903461,
            2130903462,
            2130903463,
            2130903464,
            2130903465,
            2130903466,
            2130903467,
            2130903468,
            2130903469,
            2130903470,
            2130903471,
            2130903472,
            2130903473,
            2130903474,
            2130903475,
            2130903476,
            2130903477,
            2130903478,
            2130903479,
            2130903480,
            2130903481,
            2130903482,
    };
    /**
     * 10 consecutive values; extraIds continues the run right after the last of these.
     */
    public static final int[] smallIds = new int[] {
            2130903752,
            2130903753,
            2130903754,
            2130903755,
            2130903756,
            2130903757,
            2130903758,
            2130903759,
            2130903760,
            2130903761,
    };
    /**
     * 11 consecutive values that follow straight on from smallIds.
     */
    public static final int[] extraIds = new int[] {
            2130903762,
            2130903763,
            2130903764,
            2130903765,
            2130903766,
            2130903767,
            2130903768,
            2130903769,
            2130903770,
            2130903771,
            2130903772,
    };
}
