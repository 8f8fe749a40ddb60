package app.media;

/**
 * Metadata properties. source is the lifecycle source observers of these properties register with
 * (DispatchRunnable).
 */
public final class MetaProps {
    public reactive.ObservableSource source;
}
