/*
 * Tracks which state ids are ready. Each LiveData passed to setObserverFor adds its id to
 * readyStates on a ready value and removes it on null or false. When readyStates holds every id in
 * stateIds, multiStateIsReady is set true; this class never sets it back to false.
 */
package ai.beans.common.utils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Waits on several LiveData sources: once each of the state ids has seen a ready value (true, or
 * any other non-null value), multiStateIsReady gets true.
 */
public class MultiStateObserver {
    private ArrayList<Integer> stateIds = new ArrayList<>();
    private final Set<Integer> readyStates = new HashSet<>();
    private final MutableLiveData<Boolean> multiStateIsReady = new MutableLiveData<>();

    public ArrayList<Integer> getStateIds() {
        return stateIds;
    }

    /**
     * Replaces the list the ready check compares against; ids already in readyStates stay there.
     */
    public void setStateIds(ArrayList<Integer> stateIds) {
        this.stateIds = stateIds;
    }

    public MutableLiveData<Boolean> getMultiStateIsReady() {
        return multiStateIsReady;
    }

    public <T> void setObserverFor(LifecycleOwner owner, LiveData<T> data, int stateId) {
        data.observe(owner, value -> {
            if (value == null || Boolean.FALSE.equals(value)) {
                readyStates.remove(stateId);
                return;
            }
            readyStates.add(stateId);
            // Example: stateIds [1, 2]. Source 1 sends true, giving {1}, which is not enough.
            // Source 2 sends "x", giving {1, 2}, and true is posted. With an empty stateIds, the
            // first ready value of any source fires.
            if (readyStates.containsAll(stateIds)) {
                multiStateIsReady.setValue(true);
            }
        });
    }

    public void reset() {
        // Forgets the ready ids, but multiStateIsReady keeps its last value.
        readyStates.clear();
    }
}
