/*
 * Robolectric tests check that the generated R and BuildConfig classes agree with what the
 * packaged app reports at runtime. They also check that launching MainActivity resumes it in
 * AppTheme while its manifest entry keeps the splash theme. Each test reads the shared application
 * context and keeps no other state.
 */
package com.eltevik.hashtag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void everyIdInRResolvesToItsTypeAndName() throws Exception {
    Resources resources = context.getResources();
    int count = 0;
    // Walks each nested class of R and each public field in it, reading the field's int as a
    // resource id.
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getFields()) {
        int id = field.getInt(null);
        assertEquals(BuildConfig.APPLICATION_ID, resources.getResourcePackageName(id));
        // R field names write dots in entry names as underscores, so the entry
        // Theme.App.SplashScreen matches the field Theme_App_SplashScreen.
        assertEquals(
            type.getSimpleName() + "/" + field.getName(),
            resources.getResourceTypeName(id)
                + "/"
                + resources.getResourceEntryName(id).replace('.', '_'));
        count++;
      }
    }
    // The total of 43 ids has to change whenever a resource is added or removed.
    assertEquals(43, count);
    // The id just above app_name must not name any resource, so the lookup throws.
    assertThrows(
        Resources.NotFoundException.class,
        () -> resources.getResourceName(R.string.app_name + 1));
  }

  @Test
  public void buildConfigMatchesThePackagedApp() throws Exception {
    PackageInfo info =
        context.getPackageManager().getPackageInfo(BuildConfig.APPLICATION_ID, 0);
    assertEquals(BuildConfig.APPLICATION_ID, context.getPackageName());
    assertEquals(BuildConfig.VERSION_CODE, info.getLongVersionCode());
    assertEquals(BuildConfig.VERSION_NAME, info.versionName);
  }

  @Test
  public void launchOpensInTheSplashThemeAndSwitchesToAppTheme() throws Exception {
    // setup() runs create, start and resume, so the activity is resumed.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    PackageManager packageManager = context.getPackageManager();
    assertTrue(activity.isResumed());
    // At runtime the activity carries AppTheme, set in onCreate, while its manifest entry still
    // declares the splash theme.
    assertEquals(R.style.AppTheme, activity.getThemeResId());
    assertEquals(
        R.style.Theme_App_SplashScreen,
        packageManager.getActivityInfo(activity.getComponentName(), 0).theme);
    assertEquals(context.getString(R.string.app_name), activity.getTitle().toString());
    assertEquals(R.mipmap.ic_launcher, context.getApplicationInfo().icon);
    assertEquals(R.mipmap.ic_launcher_round, context.getApplicationInfo().roundIconRes);
    assertEquals(
        MainActivity.class.getName(),
        packageManager
            .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID)
            .getComponent()
            .getClassName());
  }
}
