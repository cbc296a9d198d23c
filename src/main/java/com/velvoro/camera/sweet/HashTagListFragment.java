/*
 * Shows the stored hashtags in a drag-sortable list where rows can be reordered, removed after a
 * confirmation, or opened for editing in HashTagInputActivity, whose OK button also adds tags.
 * Reorders and removals only change the adapter and set mIsChanged, and done() writes the
 * adapter's order back through CameraPreferences when leaving. Edits and additions are saved by
 * the input activity itself. onResume picks them up by comparing the stored revision with the one
 * read when the view was created. The host must implement OnFragmentListener, which is told when
 * the fragment is done.
 */
package com.velvoro.camera.sweet;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velvoro.camera.sweet.submenu.HashTagManager;
import com.velvoro.camera.sweet.ui.R;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.List;

public class HashTagListFragment extends ListFragment {

    public static final String TAG = "HashTagListFragment";
    private static void debugLog(String log) {
        Log.d(TAG, log);
    }

    /**
     * Revision of the stored list as last loaded; a different value on resume triggers a reload.
     */
    private long mHashTagRevision = 0;
    /**
     * Set only by drag and remove, and done() saves the list only when it is true.
     */
    private boolean mIsChanged = false;
    /**
     * The adapter's backing list; ArrayAdapter works on this same list, so onResume refills it in
     * place instead of replacing it.
     */
    private ArrayList<HashTagManager.HashTag> mHashtagList;
    private HashtagListAdapter adapter;
    private OnFragmentListener mListener;
    private View mRootView;
    private AlertDialog mAlertDialog;
    /**
     * Row position captured when a remove button is tapped, used if the delete is confirmed.
     */
    private int mDeleteIndex;

    private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            // Moves an item by removing it and then inserting it: with [A, B, C], moving from 0 to
            // 2 gives [B, C] and then [B, C, A]. The list's check state is moved to match.
            if (from != to) {
                DragSortListView list = getListView();
                HashTagManager.HashTag item = adapter.getItem(from);
                adapter.remove(item);
                adapter.insert(item, to);
                list.moveCheckState(from, to);
                mIsChanged = true;
            }
        }
    };

    private DragSortListView.RemoveListener onRemove = new DragSortListView.RemoveListener() {
        @Override
        public void remove(int position) {
            // Runs for removals made through the list view, including the confirmed delete below.
            DragSortListView list = getListView();
            HashTagManager.HashTag item = adapter.getItem(position);
            adapter.remove(item);
            list.removeCheckState(position);
            mIsChanged = true;
        }
    };

    private View.OnClickListener mOnEditClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The row's tag is the HashTag itself, which is passed on as the edit extra.
            HashTagManager.HashTag hashTag = (HashTagManager.HashTag)v.getTag();
            if (hashTag != null) {
                Intent intent = new Intent(HashTagListFragment.this.getActivity(), HashTagInputActivity.class);
                intent.putExtra(HashTagInputActivity.KEY_HASHTAG_INPUT_EDIT, hashTag);
                HashTagListFragment.this.getActivity().startActivity(intent);
            }
        }
    };

    private View.OnClickListener mOnRemoveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The remove button's tag is its row position, set when the row was bound.
            mDeleteIndex = (int)v.getTag();
            mAlertDialog = new AlertDialog.Builder(getContext())
                    .setMessage(R.string.dialog_message_delete_confirm)
                    .setPositiveButton(R.string.dialog_button_delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Asks the list view to remove the row; onRemove, registered as its
                            // remove listener, then updates the adapter and mIsChanged.
                            getListView().removeItem(mDeleteIndex);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        debugLog("onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        debugLog("onCreateView");

        mRootView = inflater.inflate(R.layout.fragment_hashtag_list, container, false);

        // The list and its revision are read together so onResume can tell whether another screen
        // has saved since.
        mHashtagList = CameraPreferences.readHashTagList(getContext());
        mHashTagRevision = CameraPreferences.readHashTagRevision(getContext());

        adapter = new HashtagListAdapter(getContext(), R.layout.hashtag_list_item, mHashtagList);
        setListAdapter(adapter);

        // Starts HashTagInputActivity with no extra, which means a new tag.
        final View OK = mRootView.findViewById(R.id.btn_ok);
        if (OK != null) {
            OK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HashTagListFragment.this.getActivity(), HashTagInputActivity.class);
                    HashTagListFragment.this.getActivity().startActivity(intent);
                }
            });
        }
        final View back = mRootView.findViewById(R.id.btn_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    done();
                }
            });
        }

        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        debugLog("onViewCreated");

        DragSortListView list = getListView();
        if (list != null) {
            // Registered once the view exists; drag and remove gestures report to these listeners.
            list.setDropListener(onDrop);
            list.setRemoveListener(onRemove);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        debugLog("onPause");

        // A delete confirmation that is still open is cancelled on pause.
        if (mAlertDialog != null && mAlertDialog.isShowing()) mAlertDialog.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        debugLog("onResume");

        // Reloads only when the stored revision has changed, as after the input activity saves;
        // the old count is kept to see whether the list grew.
        long revision = CameraPreferences.readHashTagRevision(getContext());
        if (revision != mHashTagRevision) {
            int count = adapter.getCount();
            ArrayList<HashTagManager.HashTag> hashTagList = CameraPreferences.readHashTagList(getContext());
            if (mHashtagList == null) mHashtagList = hashTagList;
            else {
                // Refilled in place so the adapter, which holds this list, sees the new entries.
                mHashtagList.clear();
                for (HashTagManager.HashTag hashTag : hashTagList) {
                    mHashtagList.add(hashTag);
                }
            }
            mHashTagRevision = revision;
            if (adapter != null) adapter.notifyDataSetChanged();
            DragSortListView list = getListView();
            // If the list grew from a non-empty state, for example from 3 to 4 rows after an add,
            // it scrolls to the top, where the input activity inserts new tags.
            if (list != null && count > 0) {
                if (adapter.getCount() > count) {
                    list.setSelection(0);
                }
            }
        }
    }

    public void onBackPressed() {
        done();
    }

    /**
     * Writes a fresh copy of the adapter's current order when a drag or removal happened, then
     * tells the host to finish; otherwise nothing is written, since edits and additions were
     * already saved by the input activity.
     */
    private void done() {
        if (mIsChanged) {
            ArrayList<HashTagManager.HashTag> list = new ArrayList<>();
            for (int i = 0; i < adapter.getCount(); ++i) {
                list.add(adapter.getItem(i));
            }
            CameraPreferences.writeHashTagList(getContext(), list);
        }
        if (mListener != null) mListener.onFragmentFinished(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        debugLog("onAttach");

        // The host must implement OnFragmentListener, and attaching to any other context throws.
        if (context instanceof OnFragmentListener) {
            mListener = (OnFragmentListener)context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        debugLog("onDetach");

        mListener = null;

        super.onDetach();
    }

    /**
     * The layout's list must be a DragSortListView, because this cast is applied on every call.
     */
    @Override
    public DragSortListView getListView() {
        return (DragSortListView)super.getListView();
    }

    private class HashtagListAdapter extends ArrayAdapter<HashTagManager.HashTag> {

        LayoutInflater mInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        public HashtagListAdapter(@NonNull Context context, @LayoutRes int resource, List<HashTagManager.HashTag> list) {
            super(context, resource, list);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // Recycled rows are rebound in full: the text, the edit tag and the remove tag are
            // reset for the current position, so a reused view never keeps an older row's item.
            View view = convertView;
            if (view == null) {
                view = mInflater.inflate(R.layout.hashtag_list_item, null, true);
            }

            HashTagManager.HashTag hashTag = getItem(position);

            TextView text = (TextView)view.findViewById(R.id.hashtag_item_text);
            if (text != null) text.setText(hashTag.mText);

            View edit = view.findViewById(R.id.click_edit);
            if (edit != null) {
                edit.setTag(hashTag);
                edit.setOnClickListener(mOnEditClickListener);
            }

            View remove = view.findViewById(R.id.click_remove);
            if (remove != null) {
                remove.setTag(Integer.valueOf(position));
                remove.setOnClickListener(mOnRemoveClickListener);
            }

            return view;
        }
    }
}
