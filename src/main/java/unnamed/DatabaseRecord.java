/*
 * Base record stored through the shared DbManager database, with _id mapped to column _id and
 * starting at -1.
 */
package unnamed;

import com.alibaba.analytics.core.db.annotation.Column;

public class DatabaseRecord {
  @Column("_id")
  public long _id = -1;

  public void save() {
    DbManager.getInstance().getDatabase().insert(this);
  }

  public void delete() {
    DbManager.getInstance().getDatabase().delete(this);
  }
}
