/*
 * Ascending in-place heap sort: builds a max-heap from the middle index down, then swaps the root
 * to the end and re-sifts the shorter prefix.
 */
package MainLibrary;

import java.util.Collections;
import java.util.List;

// In-place heap sort by getAbsDistanceMinusRadius()
public class HeapSorter {
	public <T extends NanoObj> void sort(List<T> l) {
		int n = l.size();
		for (int i = n / 2 - 1; i >= 0; i--) sift(l, i, n);
		for (int end = n - 1; end > 0; end--) {
			Collections.swap(l, 0, end);
			sift(l, 0, end);
		}
	}

	private <T extends NanoObj> void sift(List<T> l, int i, int n) {
		for (int c; (c = 2 * i + 1) < n; i = c) {
			if (c + 1 < n && l.get(c + 1).getAbsDistanceMinusRadius() > l.get(c).getAbsDistanceMinusRadius()) c++;
			// Sifting stops on equal keys, so the sort is not stable and ties may swap places.
			if (l.get(i).getAbsDistanceMinusRadius() >= l.get(c).getAbsDistanceMinusRadius()) return;
			Collections.swap(l, i, c);
		}
	}
}
