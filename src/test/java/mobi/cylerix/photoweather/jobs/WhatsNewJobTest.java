/*
 * Drives the news feature end to end through the Firebase Realtime Database and WorkManager. Posts
 * and one post element are written to the database, and news is chosen from the drawer on the
 * social page. The list must then show both posts, and tapping the second must open its elements.
 * A post stamped with the current time leads to work tagged WhatsNewWorker.TYPE, and running that
 * work opens the What's New dialog for the post. The app's WorkManager is replaced, through the
 * static delegate, by one that runs everything on the calling thread, and the delegate is cleared
 * after each test.
 */
package mobi.cylerix.photoweather.jobs;

import static mobi.cylerix.photoweather.jobs.NewerJobs.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import mobi.cylerix.photoweather.R;
import mobi.cylerix.photoweather.StartNewerProgram;
import mobi.cylerix.photoweather.features.notifications.WhatsNewWorker;
import mobi.cylerix.photoweather.features.social.SocialFragment;
import mobi.cylerix.photoweather.features.whatsnewdialog.WhatsNewDialog;
import mobi.cylerix.photoweather.features.whatsnews.Post;
import mobi.cylerix.photoweather.features.whatsnews.WhatsNewFragment;
import mobi.cylerix.photoweather.features.whatsnewspostelements.PostElement;
import mobi.cylerix.photoweather.features.whatsnewspostelements.WhatsNewPostElementsFragment;
import mobi.cylerix.photoweather.presentation.ui.activities.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.WithStandinServer;

/** The drawer's news item lists the posts of the database, a post opens its elements, a fresh post shows its dialog. */
@RunWith(RobolectricTestRunner.class)
public class WhatsNewJobTest extends WithStandinServer {

    @After
    public void workManagerOfTheNextTest() {
        // The delegate is static, so without this reset the next test would still get this test's
        // WorkManager.
        WorkManagerImpl.setDelegate(null);
    }

    /**
     * This searches depth-first through each fragment's child manager, because the news fragments
     * sit inside other fragments, and returns the first instance of the type, or null.
     */
    private static Fragment find(FragmentManager fm, Class<? extends Fragment> type) {
        for (Fragment fragment : fm.getFragments()) {
            if (type.isInstance(fragment)) return fragment;
            Fragment inside = find(fragment.getChildFragmentManager(), type);
            if (inside != null) return inside;
        }
        return null;
    }

    private static int shown(RecyclerView list) {
        // A 4000 px tall box is enough for the few rows these tests write, so getChildCount counts
        // every row that is actually laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getChildCount();
    }

    @Test
    public void news_listsThePosts_aPostOpensItsElements_aFreshPostShowsItsDialog() throws Exception {
        StartNewerProgram.freshViewModelFactory();
        // This app's WorkManager, running the work on the calling thread when the host starts it.
        WorkManagerImpl workManager = new WorkManagerImpl(RuntimeEnvironment.getApplication(), new Configuration.Builder()
                .setExecutor(Runnable::run).build(), new WorkManagerTaskExecutor(Runnable::run), true);
        // The delegate is set before start, so the work the app schedules goes to this instance.
        WorkManagerImpl.setDelegate(workManager);
        MainActivity main = StartNewerProgram.start();
        DatabaseReference root = FirebaseDatabase.getInstance().getReference();
        // Both posts are stamped in milliseconds with times long before the current time used for
        // p3 below, and neither leads to the dialog in this part.
        root.child("whats_new_posts").child("p1").setValue(new Post(1_700_000_000_000L, "Summer overlays", "Ten new overlays.", ""));
        root.child("whats_new_posts").child("p2").setValue(new Post(1_710_000_000_000L, "Weather Wars", "Compare two places.", ""));
        PostElement element = new PostElement();
        element.setTitle("The beach set");
        element.setMessage("Sand and sun.");
        // The element sits under p2's key, so it belongs only to that post's element list.
        root.child("whats_new_post_elements").child("p2").child("e1").setValue(element);

        SocialFragment social = (SocialFragment) find(main.getSupportFragmentManager(), SocialFragment.class);
        DrawerLayout drawer = social.requireView().findViewById(R.id.drawer_layout);
        NavigationView navigation = social.requireView().findViewById(R.id.navigation_view);
        // The drawer is opened without animation, and idle lets its state settle before the menu
        // item is chosen.
        drawer.openDrawer(navigation, false);
        idle();
        navigation.getMenu().performIdentifierAction(R.id.news, 0);
        // The item acts once the drawer has closed.
        drawer.closeDrawer(navigation, false);
        // await keeps polling, because find returns null until the news fragment has been added.
        WhatsNewFragment news = NewerJobs.await(() -> (WhatsNewFragment) find(main.getSupportFragmentManager(), WhatsNewFragment.class));

        RecyclerView posts = news.requireView().findViewById(R.id.recycler_view);
        // The adapter fills when the database answers; the condition is a Boolean, and await
        // treats false as not ready.
        NewerJobs.await(() -> posts.getAdapter().getItemCount() == 2);
        // This checks that both rows are laid out as views, not only counted by the adapter.
        assertEquals(2, shown(posts));
        assertTrue(NewerJobs.texts(posts).contains("Weather Wars"));

        // Row 1 is the second row; the wait for one element below passes only if that row is p2,
        // the post that has elements.
        posts.getChildAt(1).performClick();
        WhatsNewPostElementsFragment details = NewerJobs.await(() ->
                (WhatsNewPostElementsFragment) find(main.getSupportFragmentManager(), WhatsNewPostElementsFragment.class));
        RecyclerView elements = details.requireView().findViewById(R.id.recycler_view);
        NewerJobs.await(() -> elements.getAdapter().getItemCount() == 1);
        shown(elements);
        assertTrue(NewerJobs.texts(elements).contains("The beach set"));

        // A post published now: once its margin is over, the host runs the work the app scheduled for it.
        root.child("whats_new_posts").child("p3").setValue(new Post(System.currentTimeMillis(), "Fresh news", "Just now.", ""));
        idle();
        // The work is read from this WorkManager by its tag, and get(0) takes the first item found
        // for that tag.
        WorkInfo work = workManager.getWorkInfosByTag(WhatsNewWorker.TYPE).get().get(0);
        // startWork runs the work now instead of waiting for the system to start it, and it runs
        // on the calling thread because of the executors set above.
        workManager.startWork(work.getId().toString());
        idle();
        // The dialog carries the key of the post that led to it.
        assertEquals("p3", ((WhatsNewDialog) find(main.getSupportFragmentManager(), WhatsNewDialog.class)).getData().getPostKey());
    }
}
