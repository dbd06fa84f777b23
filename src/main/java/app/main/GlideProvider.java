/*
 * Static shortcuts to Glide. getGlide returns the Glide singleton, and the three requestsFor
 * methods call Glide.with for a Context, Fragment or FragmentActivity and cast the result to
 * GlideRequests, which needs Glide to be building GlideRequests managers.
 */
package app.main;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

public final class GlideProvider {

    public static Glide getGlide(Context context) {

        return Glide.get(context);

    }

    public static GlideRequests requestsForContext(Context context) {

        return (GlideRequests) Glide.with(context);

    }

    public static GlideRequests requestsForFragment(Fragment fragment) {

        return (GlideRequests) Glide.with(fragment);

    }

    public static GlideRequests requestsForActivity(FragmentActivity activity) {

        return (GlideRequests) Glide.with(activity);

    }
}
