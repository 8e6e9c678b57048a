package musicplayer.colors;

/**
 * Identifies the tracker to use.
 */
public enum AnalyticsTrackers$Target {
    /**
     * The only target; its tracker is built from R.xml.app_tracker.
     */
    APP,
}
