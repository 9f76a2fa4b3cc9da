package com.google.android.ump;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewCompat$Api16Impl;
import androidx.emoji2.text.MetadataRepo;

import com.bumptech.glide.GlideExperiments;
import com.google.android.gms.common.internal.Objects;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.auth.zzn;
import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.utilities.Utilities;
import com.google.firebase.database.core.view.Change;
import com.google.firebase.database.core.view.QueryParams;
import com.google.firebase.database.core.view.filter.NodeFilter;
import com.google.firebase.database.core.view.filter.NodeFilter$CompleteChildSource;
import com.google.firebase.database.snapshot.ChildKey;
import com.google.firebase.database.snapshot.ChildrenNode;
import com.google.firebase.database.snapshot.EmptyNode;
import com.google.firebase.database.snapshot.Index;
import com.google.firebase.database.snapshot.IndexedNode;
import com.google.firebase.database.snapshot.NamedNode;
import com.google.firebase.database.snapshot.Node;
import com.google.firebase.database.snapshot.PriorityIndex;
import com.google.protobuf.LazyField$LazyIterator;
import com.iab.omid.library.mopub.c.c;

import java.util.Comparator;
import java.util.Iterator;
import java.util.WeakHashMap;

/**
 * The two constructors give this class two unrelated roles. Methods of one role cast the fields to
 * the other role's types, so calling them on the wrong instance throws ClassCastException.
 */
public final class ConsentDebugSettings$Builder implements NodeFilter {
    // Either the BottomSheetBehavior or the Index, depending on the constructor used
    public final Object index;
    /**
     * In the bottom-sheet role this marks that a settle runnable is already posted. In the filter
     * role it flips the sort direction.
     */
    public boolean reverse;
    // Either the settle Runnable or the ranged filter, depending on the constructor used
    public final Object repo;
    /**
     * In the bottom-sheet role this holds the target state. In the filter role it is the most
     * children kept.
     */
    public int childLimit;

    public ConsentDebugSettings$Builder(BottomSheetBehavior bottomSheetBehavior) {
        this.index = bottomSheetBehavior;
        this.repo = new zzn(this, 18);
    }

    /**
     * The state is recorded even when a runnable is already pending, so that runnable sees the
     * newest target. Nothing is posted while reverse stays true. Nothing is recorded once the view
     * is gone.
     */
    public final void continueSettlingToState(int state) {
        BottomSheetBehavior behavior = (BottomSheetBehavior) this.index;
        if (behavior.viewRef == null || behavior.viewRef.get() == null) {
            return;
        }
        this.childLimit = state;
        if (this.reverse) {
            return;
        }
        View view = (View) behavior.viewRef.get();
        Runnable runnable = (Runnable) this.repo;
        // Touches ViewCompat so its static state is initialized before posting
        WeakHashMap animatorMap = ViewCompat.sViewPropertyAnimatorMap;
        ViewCompat$Api16Impl.postOnAnimation(view, runnable);
        this.reverse = true;
    }

    @Override // com.google.firebase.database.core.view.filter.NodeFilter
    public final c getIndexedFilter() {
        return (c) ((MetadataRepo) this.repo).mMetadataList;
    }

    @Override // com.google.firebase.database.core.view.filter.NodeFilter
    public final Index getIndex() {
        return (Index) this.index;
    }

    @Override // com.google.firebase.database.core.view.filter.NodeFilter
    public final boolean filtersNodes() {
        return true;
    }

    @Override // com.google.firebase.database.core.view.filter.NodeFilter
    public final IndexedNode updateChild(IndexedNode indexedNode, ChildKey childKey, Node node, Path path, NodeFilter$CompleteChildSource completeChildSource, GlideExperiments glideExperiments) {
        IndexedNode updated = indexedNode;
        MetadataRepo metadataRepo = (MetadataRepo) this.repo;
        // A child outside the filter's range is treated as a removal.
        Node empty = metadataRepo.matches(new NamedNode(childKey, node)) ? node : EmptyNode.empty;
        // When the value is unchanged, the input is returned as it is.
        if (indexedNode.node.getImmediateChild(childKey).equals(empty)) {
            return indexedNode;
        }
        Node node2 = indexedNode.node;
        // Below the limit there is no eviction to do, so the ranged filter handles the change
        // alone.
        if (node2.getChildCount() < this.childLimit) {
            return ((c) metadataRepo.mMetadataList).updateChild(indexedNode, childKey, empty, path, completeChildSource, glideExperiments);
        }
        node2.getChildCount();
        char[] cArr = Utilities.HEX_CHARACTERS;
        NamedNode namedNode = new NamedNode(childKey, empty);
        NamedNode childAfterChild;
        // Window boundary: first child when reversed, last child otherwise
        if (this.reverse) {
            if (node2 instanceof ChildrenNode) {
                indexedNode.ensureIndexed();
                if (Objects.equal(indexedNode.indexed, IndexedNode.FALLBACK_INDEX)) {
                    ChildKey minKey = (ChildKey) ((ChildrenNode) node2).children.getMinKey();
                    childAfterChild = new NamedNode(minKey, node2.getImmediateChild(minKey));
                } else {
                    childAfterChild = (NamedNode) indexedNode.indexed.map.getMinKey();
                }
            } else {
                childAfterChild = null;
            }
        } else if (node2 instanceof ChildrenNode) {
            indexedNode.ensureIndexed();
            if (Objects.equal(indexedNode.indexed, IndexedNode.FALLBACK_INDEX)) {
                ChildKey maxKey = (ChildKey) ((ChildrenNode) node2).children.getMaxKey();
                childAfterChild = new NamedNode(maxKey, node2.getImmediateChild(maxKey));
            } else {
                childAfterChild = (NamedNode) indexedNode.indexed.map.getMaxKey();
            }
        } else {
            childAfterChild = null;
        }
        boolean matches = metadataRepo.matches(namedNode);
        boolean hasChild = node2.hasChild(childKey);
        PriorityIndex priorityIndex = PriorityIndex.INSTANCE;
        ChildKey name;
        Node replacement;
        if (hasChild) {
            Node immediateChild = node2.getImmediateChild(childKey);
            Index index;
            // This steps past the changed child and past children already present, to find the
            // next candidate from the complete source.
            do {
                index = (Index) this.index;
                childAfterChild = completeChildSource.getChildAfterChild(index, childAfterChild, this.reverse);
                if (childAfterChild == null) {
                    break;
                }
            } while (childAfterChild.name.equals(childKey) || node2.hasChild(childAfterChild.name));
            // With no candidate, the comparison is 1, so a matching, non-empty child stays in
            // place.
            int comparison = childAfterChild == null ? 1 : this.reverse ? index.compare(namedNode, childAfterChild) : index.compare(childAfterChild, namedNode);
            if (matches && !empty.isEmpty() && comparison >= 0) {
                if (glideExperiments != null) {
                    glideExperiments.trackChildChange(new Change(4, new IndexedNode(empty, priorityIndex), childKey, new IndexedNode(immediateChild, priorityIndex)));
                }
                return indexedNode.updateChild(childKey, empty);
            }
            if (glideExperiments != null) {
                glideExperiments.trackChildChange(new Change(1, new IndexedNode(immediateChild, priorityIndex), childKey, null));
            }
            // The child is dropped. The next candidate, if it exists and matches, fills its slot
            // below.
            updated = indexedNode.updateChild(childKey, EmptyNode.empty);
            if (childAfterChild == null || !metadataRepo.matches(childAfterChild)) {
                return updated;
            }
            if (glideExperiments != null) {
                ChildKey childKey2 = childAfterChild.name;
                glideExperiments.trackChildChange(new Change(2, new IndexedNode(childAfterChild.node, priorityIndex), childKey2, null));
            }
            name = childAfterChild.name;
            replacement = childAfterChild.node;
        } else {
            // A new child enters a full window only if it is non-empty and in range.
            if (empty.isEmpty() || !matches) {
                return updated;
            }
            Comparator comparator = (Index) this.index;
            // A child that sorts beyond the boundary child leaves the window unchanged.
            if ((this.reverse ? comparator.compare(namedNode, childAfterChild) : comparator.compare(childAfterChild, namedNode)) < 0) {
                return updated;
            }
            if (glideExperiments != null) {
                glideExperiments.trackChildChange(new Change(1, new IndexedNode(childAfterChild.node, priorityIndex), childAfterChild.name, null));
                glideExperiments.trackChildChange(new Change(2, new IndexedNode(empty, priorityIndex), childKey, null));
            }
            // The new child is added and the boundary child is evicted by the final update.
            updated = indexedNode.updateChild(childKey, empty);
            name = childAfterChild.name;
            replacement = EmptyNode.empty;
        }
        // This either fills the freed slot or empties the evicted boundary child.
        return updated.updateChild(name, replacement);
    }

    @Override // com.google.firebase.database.core.view.filter.NodeFilter
    public final IndexedNode updateFullNode(IndexedNode indexedNode, IndexedNode indexedNode2, GlideExperiments glideExperiments) {
        Node node;
        IndexedNode indexedNode3;
        // A leaf or empty input yields an empty node ordered by this filter's index.
        if (!indexedNode2.node.isLeafNode() && !(node = indexedNode2.node).isEmpty()) {
            indexedNode3 = new IndexedNode(node.updatePriority(EmptyNode.empty), indexedNode2.index, indexedNode2.indexed);
            Iterator it;
            NamedNode startNode;
            NamedNode endNode;
            int direction;
            // Reversing swaps the range ends and negates every comparison through direction.
            if (this.reverse) {
                indexedNode2.ensureIndexed();
                if (Objects.equal(indexedNode2.indexed, IndexedNode.FALLBACK_INDEX)) {
                    it = node.reverseIterator();
                } else {
                    it = new LazyField$LazyIterator(indexedNode2.indexed.map.reverseIterator(), 1);
                }
                MetadataRepo metadataRepo = (MetadataRepo) this.repo;
                startNode = (NamedNode) metadataRepo.mTypeface;
                endNode = (NamedNode) metadataRepo.mRootNode;
                direction = -1;
            } else {
                it = indexedNode2.iterator();
                MetadataRepo metadataRepo = (MetadataRepo) this.repo;
                startNode = (NamedNode) metadataRepo.mRootNode;
                endNode = (NamedNode) metadataRepo.mTypeface;
                direction = 1;
            }
            boolean foundStart = false;
            int count = 0;
            // Keep up to childLimit children inside the range, clear all others
            while (it.hasNext()) {
                NamedNode namedNode = (NamedNode) it.next();
                // Once the start is reached, foundStart stays true.
                if (!foundStart && ((Index) this.index).compare(startNode, namedNode) * direction <= 0) {
                    foundStart = true;
                }
                // Example: with childLimit 2 and children a, b, c, d all in range, forward keeps a
                // and b and clears c and d, while reversed keeps d and c.
                if (foundStart && count < this.childLimit && ((Index) this.index).compare(namedNode, endNode) * direction <= 0) {
                    count++;
                    continue;
                }
                indexedNode3 = indexedNode3.updateChild(namedNode.name, EmptyNode.empty);
            }
        } else {
            EmptyNode empty = EmptyNode.empty;
            Index index = (Index) this.index;
            indexedNode3 = new IndexedNode(empty, index);
        }
        ((c) ((MetadataRepo) this.repo).mMetadataList).updateFullNode(indexedNode, indexedNode3, glideExperiments);
        return indexedNode3;
    }

    @Override // com.google.firebase.database.core.view.filter.NodeFilter
    public final IndexedNode updatePriority(IndexedNode indexedNode, Node node) {
        return indexedNode;
    }

    public ConsentDebugSettings$Builder(QueryParams queryParams) {
        this.repo = new MetadataRepo(queryParams);
        this.index = queryParams.index;
        // The query parameters never carry a limit here, so construction always fails
        throw new IllegalArgumentException("Cannot get limit if limit has not been set");
    }
}
