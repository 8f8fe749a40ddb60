package androidx.emoji2.text;

import java.util.ArrayList;

/**
 * Holder whose use is selected by {@link #type}. DeviceSizeConfig builds it with type 5 and fills
 * l, m and n with new lists.
 */
public class t_2 {

    public final int type;

    public ArrayList l;
    public ArrayList m;
    public ArrayList n;

    public t_2(int type) {
        this.type = type;
    }

}
