package unnamed;

import java.util.ArrayList;

/**
 * A list of items that is itself an item of a larger list.
 */
public class BaseItemList<T> extends ArrayList<T> {
}
