package unnamed;

/**
 * The main screen, as the locating screen reaches it while the city manager is open.
 */
public interface LocationCallback {

    void closeActivity();

    /**
     * The stored cities changed: the located city was added or replaced.
     */
    void onDataChanged();
}
