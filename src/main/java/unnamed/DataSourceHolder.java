package unnamed;

/**
 * Holds the two data sources a realm setting chooses between: host, the data packaged with an
 * edition of the app, and inputPanel, the data the realm serves.
 */
public abstract class DataSourceHolder<T> {
    public T host;
    public T inputPanel;
}
