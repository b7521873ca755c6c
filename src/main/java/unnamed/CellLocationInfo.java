package unnamed;

public class CellLocationInfo {
    private int cellId;
    private int lac;
    private boolean valid;
    public CellLocationInfo(int cellId, int lac) {
        this.cellId = cellId;
        this.lac = lac;
        // Validity is fixed here from lac alone; cellId plays no part. A real cell has a nonzero
        // area code, and no cell reads as 0.
        this.valid = lac != 0;
    }
    public boolean isValid() {
        return valid;
    }
}
