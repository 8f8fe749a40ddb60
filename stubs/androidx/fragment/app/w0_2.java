// Stand-in for AndroidX's SpecialEffectsController operation; only printed in logs.
package androidx.fragment.app;

public class w0_2 {
}
