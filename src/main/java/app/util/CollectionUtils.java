package app.util;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 集合辅助类。
 */
public class  CollectionUtils {

    /**
     * 判断是否为空。
     *
     * @param collection 指定的集合对象。
     * @return 如果指定的集合对象为 {@code null} 或者没有任何元素则返回 {@code true}，否则返回 {@code false}。
     */
    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.size() == 0;
    }

    /**
     * 判断是否不为空。
     *
     * @param collection 指定的集合对象。
     * @return 如果指定的集合对象不为 {@code null} 并且至少有一个元素则返回 {@code true}，否则返回 {@code false}。
     */
    public static boolean isNotEmpty(Collection collection) {
        return !isEmpty(collection);
    }

    /**
     * 获取指定集合对象的元素数量。
     *
     * @param collection 指定的集合对象。
     * @return 如果指定的集合对象为 {@code null} 则返回 0，否则返回指定集合对象的元素数量。
     */
    public static int size(Collection collection) {
        return collection == null ? 0 : collection.size();
    }

    /**
     * 返回第一个元素。
     *
     * @param collection 指定的集合对象。
     * @return 如果指定的集合对象为 {@code null} 或者没有任何元素，则返回 {@code null}，否则返回指定集合对象的第一个元素。
     */
    public static <E> E first(List<E> collection) {
        // Goes through get, so a null or empty list gives null instead of throwing.
        return get(collection, 0);
    }

    /**
     * 返回最后一个元素。
     *
     * @param collection 指定的集合对象。
     * @return 如果指定的集合对象为 {@code null} 或者没有任何元素，则返回 {@code null}，否则返回指定集合对象的最后一个元素。
     */
    public static <E> E last(List<E> collection) {
        // On an empty list size() - 1 would be -1; both that case and null yield null.
        return isEmpty(collection) ? null : get(collection, collection.size() - 1);
    }

    /**
     * 返回指定集合对象指定索引的元素。
     *
     * @param collection 指定的集合对象。
     * @param index      指定的索引。
     * @return 如果指定的集合对象为 {@code null} 或者没有任何元素或者索引不在集合索引范围内，则返回 {@code null}，否则返回指定集合对象指定索引的元素。
     */
    public static <E> E get(List<E> collection, int index) {
        // A null element stored in the list also comes back as null and cannot be told apart from
        // an out-of-range index.
        if (isEmpty(collection) || index < 0 || index >= collection.size()) {
            return null;
        }
        return collection.get(index);
    }

    /**
     * 将指定数组中的元素保存到唯一集合中。
     *
     * @param array 指定的数组。
     * @return 如果指定的数组为空则返回空集合，否则返回包含指定数组所有唯一元素的 {@link HashSet} 集合对象。
     */
    public static <E> Set<E> uniqueSet(E[] array) {
        Set<E> set = new HashSet<E>();
        if (!isEmpty(array)) {
            // Duplicates collapse and array order is not kept; null elements become a single null
            // entry.
            for (E e : array) {
                set.add(e);
            }
        }
        return set;
    }

    /**
     * 判断是否为空。
     *
     * @param array 指定的数组。
     * @param <E>   数组元素类型。
     * @return 如果指定的数组为 @{code null} 或者没有任何元素则返回 @{code true}，否则返回 @{code false}。
     */
    public static <E> boolean isEmpty(E[] array) {
        return array == null || array.length == 0;
    }

    /**
     * This is a separate overload because int[] cannot bind to the generic E[].
     */
    public static boolean isEmpty(int[] array) {
        return array == null || array.length == 0;
    }

}
