// Stands in for the Android support library class android.support.v4.app.FragmentManager: keeps
// the fragments of one FragmentActivity (or, as a child manager, of one parent Fragment), runs
// their transactions on the main looper and moves each fragment along with its host's state.
package android.support.v4.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentManager {

    public interface BackStackEntry {
        String getName();
    }

    private final FragmentActivity mHost;
    private final Fragment mParent;
    private final ArrayList<Fragment> mAdded = new ArrayList<Fragment>();
    private final ArrayList<FragmentTransaction> mBackStack = new ArrayList<FragmentTransaction>();
    private final ArrayList<Runnable> mPending = new ArrayList<Runnable>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mExecPending = new Runnable() {
        @Override
        public void run() {
            executePendingTransactions();
        }
    };
    private int mState = Fragment.INITIALIZING;

    FragmentManager(FragmentActivity host, Fragment parent) {
        mHost = host;
        mParent = parent;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    /**
     * The support library throws IllegalStateException when pending transactions are run off the
     * main thread; this stub runs them on whatever thread calls it.
     */
    public boolean executePendingTransactions() {
        boolean didSomething = false;
        while (!mPending.isEmpty()) {
            Runnable action = mPending.remove(0);
            action.run();
            didSomething = true;
        }
        return didSomething;
    }

    public Fragment findFragmentById(int id) {
        // The support library also finds fragments that were removed but are still kept by the
        // back stack; this stub searches only the added list.
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            Fragment f = mAdded.get(i);
            if (f.mContainerId == id && id != 0) {
                return f;
            }
        }
        return null;
    }

    public Fragment findFragmentByTag(String tag) {
        // As with ids, only added fragments are searched here, while the support library also
        // looks at fragments kept by the back stack.
        for (int i = mAdded.size() - 1; i >= 0; i--) {
            Fragment f = mAdded.get(i);
            if (tag != null && tag.equals(f.mTag)) {
                return f;
            }
        }
        return null;
    }

    public void popBackStack() {
        enqueue(new Runnable() {
            @Override
            public void run() {
                if (!mBackStack.isEmpty()) {
                    reverse(mBackStack.remove(mBackStack.size() - 1));
                }
            }
        });
    }

    public int getBackStackEntryCount() {
        return mBackStack.size();
    }

    public BackStackEntry getBackStackEntryAt(int index) {
        return mBackStack.get(index);
    }

    void enqueue(final FragmentTransaction transaction) {
        enqueue(new Runnable() {
            @Override
            public void run() {
                execute(transaction);
            }
        });
    }

    private void enqueue(Runnable action) {
        mPending.add(action);
        mHandler.removeCallbacks(mExecPending);
        mHandler.post(mExecPending);
    }

    void execute(FragmentTransaction transaction) {
        for (FragmentTransaction.Op op : transaction.mOps) {
            Fragment f = op.fragment;
            switch (op.cmd) {
                case FragmentTransaction.OP_ADD:
                    addFragment(f);
                    break;
                case FragmentTransaction.OP_REPLACE:
                    for (Fragment old : new ArrayList<Fragment>(mAdded)) {
                        if (old != f && old.mContainerId == f.mContainerId) {
                            removeFragment(old);
                            op.removed.add(old);
                        }
                    }
                    addFragment(f);
                    break;
                case FragmentTransaction.OP_REMOVE:
                    removeFragment(f);
                    break;
                case FragmentTransaction.OP_DETACH:
                    f.mDetached = true;
                    moveToState(f, mState);
                    break;
                case FragmentTransaction.OP_ATTACH:
                    f.mDetached = false;
                    moveToState(f, mState);
                    break;
            }
        }
        if (transaction.mAddToBackStack) {
            mBackStack.add(transaction);
        }
    }

    private void reverse(FragmentTransaction transaction) {
        for (int i = transaction.mOps.size() - 1; i >= 0; i--) {
            FragmentTransaction.Op op = transaction.mOps.get(i);
            Fragment f = op.fragment;
            switch (op.cmd) {
                case FragmentTransaction.OP_ADD:
                    removeFragment(f);
                    break;
                case FragmentTransaction.OP_REPLACE:
                    removeFragment(f);
                    for (Fragment old : op.removed) {
                        addFragment(old);
                    }
                    break;
                case FragmentTransaction.OP_REMOVE:
                    addFragment(f);
                    break;
                case FragmentTransaction.OP_DETACH:
                    f.mDetached = false;
                    moveToState(f, mState);
                    break;
                case FragmentTransaction.OP_ATTACH:
                    f.mDetached = true;
                    moveToState(f, mState);
                    break;
            }
        }
    }

    private void addFragment(Fragment f) {
        if (mAdded.contains(f)) {
            throw new IllegalStateException("Fragment already added: " + f);
        }
        mAdded.add(f);
        moveToState(f, mState);
    }

    private void removeFragment(Fragment f) {
        mAdded.remove(f);
        // The support library keeps a removed fragment that is on the back stack at CREATED
        // without calling onDestroy; this stub always takes it back to INITIALIZING, so popping
        // the back stack builds it again from onAttach.
        moveToState(f, Fragment.INITIALIZING);
    }

    /** Called by the host activity, or the parent fragment, as its own state changes. */
    void dispatchState(int state) {
        mState = state;
        for (Fragment f : new ArrayList<Fragment>(mAdded)) {
            moveToState(f, state);
        }
        if (state == Fragment.INITIALIZING) {
            mAdded.clear();
            mBackStack.clear();
            mPending.clear();
        }
    }

    private FragmentActivity getActivity() {
        return mParent != null ? mParent.mActivity : mHost;
    }

    private ViewGroup findContainer(int id) {
        View root = mParent != null ? mParent.mView : mHost.getWindow().getDecorView();
        View container = root == null ? null : root.findViewById(id);
        return container instanceof ViewGroup ? (ViewGroup) container : null;
    }

    private void moveToState(Fragment f, int newState) {
        if (f.mDetached && newState > Fragment.CREATED) {
            newState = Fragment.CREATED;
        }
        while (f.mState < newState) {
            int next = f.mState + 1;
            switch (next) {
                case Fragment.CREATED:
                    f.mActivity = getActivity();
                    f.mFragmentManager = this;
                    f.onAttach((Context) f.mActivity);
                    // Lifecycle callbacks always get a null saved state here, because this stub
                    // neither saves nor restores any fragment state.
                    f.onCreate(null);
                    break;
                case Fragment.ACTIVITY_CREATED:
                    ViewGroup container = null;
                    if (f.mContainerId != 0) {
                        container = findContainer(f.mContainerId);
                        if (container == null) {
                            throw new IllegalArgumentException("No view found for id 0x"
                                    + Integer.toHexString(f.mContainerId) + " for fragment " + f);
                        }
                    }
                    f.mContainer = container;
                    f.mView = f.performCreateView(container);
                    if (f.mView != null) {
                        if (container != null) {
                            container.addView(f.mView);
                        }
                        f.onViewCreated(f.mView, null);
                    }
                    f.onActivityCreated(null);
                    break;
                case Fragment.STARTED:
                    f.onStart();
                    break;
                case Fragment.RESUMED:
                    f.onResume();
                    break;
            }
            f.mState = next;
            if (f.mChildFragmentManager != null) {
                f.mChildFragmentManager.dispatchState(next);
            }
        }
        while (f.mState > newState) {
            int next = f.mState - 1;
            if (f.mChildFragmentManager != null) {
                f.mChildFragmentManager.dispatchState(next);
            }
            switch (f.mState) {
                case Fragment.RESUMED:
                    f.onPause();
                    break;
                case Fragment.STARTED:
                    f.onStop();
                    break;
                case Fragment.ACTIVITY_CREATED:
                    f.onDestroyView();
                    if (f.mView != null && f.mContainer != null) {
                        f.mContainer.removeView(f.mView);
                    }
                    f.mView = null;
                    f.mContainer = null;
                    break;
                case Fragment.CREATED:
                    f.onDestroy();
                    f.onDetach();
                    f.mActivity = null;
                    f.mFragmentManager = null;
                    f.mChildFragmentManager = null;
                    break;
            }
            f.mState = next;
        }
    }
}
