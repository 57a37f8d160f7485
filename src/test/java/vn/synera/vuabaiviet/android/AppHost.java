/*
 * Stands in for the Android host of the libGDX app under Robolectric. The constructor boots the
 * launcher and feeds AndroidGraphics a fake GL surface of 960 by 540. From then on frame() is the
 * single pump: it advances the main looper by real elapsed time, starts the activities the app
 * requested and draws one libGDX frame, and every input helper pumps frames after acting. Tap,
 * type, focus and back first look for an Android window on top (a showing dialog or a started
 * activity) and otherwise act on the game's four stages. screenText and gameText turn what is
 * visible into plain text for wait conditions and failure messages.
 */
package vn.synera.vuabaiviet.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.actor.Card;
import com.ralvelio.jqkpro.dialog.BaseDialog;
import com.ralvelio.jqkpro.screens.MainScreen;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Does the host's part for the app under Robolectric, which gives no GL surface: boots a launcher, drives
 * AndroidGraphics' renderer callbacks as frames, runs the main looper, starts the activities the app asks
 * for, and taps, types and reads the screen as a user would. Shared by the start example and the tests.
 */
public class AppHost {
    /**
     * The launcher's controller, already through setup; quit() drives the rest of its lifecycle.
     */
    public final ActivityController<? extends AndroidApplication> controller;
    public final AndroidGraphics graphics;
    /**
     * Shared with the pump thread of pumped(), and every call on it returns a default.
     */
    private final GL10 gl = fakeGl10();
    /**
     * Activities the app started, newest at the head. The launcher is never in it, so an empty
     * stack means only the game's own window is up.
     */
    private final Deque<ActivityController<? extends Activity>> started = new ArrayDeque<>();
    /**
     * frame() advances the looper's clock by the real time since this mark.
     */
    private long lastFrame = System.nanoTime();
    /**
     * The toast already reported, so screenText reports each toast once.
     */
    private Toast toastShown;

    private AppHost(Class<? extends AndroidApplication> launcher) {
        // Clips an hour long: Robolectric's player posts each loop of a looping clip twice, so the loops of the
        // background music would double until the looper is flooded.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        // Granted at install by the Play store, which Robolectric lacks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("com.android.vending.BILLING");
        // Runs after the media and permission settings so that they hold from the launcher's first
        // lifecycle step.
        controller = Robolectric.buildActivity(launcher).setup();
        graphics = (AndroidGraphics) controller.get().getGraphics();
        // Robolectric creates no surface, so its callbacks are called by hand, and 960x540 becomes
        // the screen size the game sees.
        graphics.onSurfaceCreated(gl, new EGLConfig() {
        });
        graphics.onSurfaceChanged(gl, 960, 540);
    }

    public static AppHost start(Class<? extends AndroidApplication> launcher) {
        return new AppHost(launcher);
    }

    /** Boots the launcher and signs in with a quick account through the SDK's dialog, up to the menu. */
    public static AppHost signedIn(Class<? extends AndroidApplication> launcher) {
        AppHost host = start(launcher);
        // Each step runs only if the one before succeeded. It allows up to 30 s for the SDK's
        // dialog, taps the quick-account button, retries the Đồng ý button for up to 10 s until it
        // appears, then allows up to 20 s for the menu stage. Any failure throws with the screen's
        // text.
        if (!host.waitFor(() -> host.androidDialog() != null, 30000) || !host.tap("Tạo tài khoản nhanh")
                || !host.waitFor(() -> host.tap("Đồng ý"), 10000)
                || !host.waitFor(() -> host.screen().currenStage == host.screen().menu, 20000)) {
            throw new IllegalStateException("no sign-in:\n" + host.screenText());
        }
        return host;
    }

    static GL10 fakeGl10() {
        // A dynamic proxy for GL10. glGetString answers with a version text for GL_VERSION and a
        // fixed name otherwise, boolean and int methods return false and 0, and all other methods
        // return null.
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class}, (p, m, a) -> {
            if (m.getName().equals("glGetString")) {
                return ((Integer) a[0]) == GL10.GL_VERSION ? "OpenGL ES 2.0 robolectric" : "robolectric";
            }
            Class<?> r = m.getReturnType();
            return r == boolean.class ? false : r == int.class ? 0 : null;
        });
    }

    public MainGame game() {
        return (MainGame) controller.get().getApplicationListener();
    }

    public MainScreen screen() {
        return game().mainScreen;
    }

    /**
     * One frame: the main looper's work due by now (its clock follows real time), activities the app started,
     * then libGDX's frame.
     */
    public void frame() {
        long now = System.nanoTime();
        // Running the looper's tasks that fall due within the real time elapsed keeps delayed
        // posts on a wall-clock schedule.
        shadowOf(Looper.getMainLooper()).idleFor(now - lastFrame, TimeUnit.NANOSECONDS);
        lastFrame = now;
        Intent next;
        // Each new intent is built and set up as a real activity and pushed. The next pass reads
        // the new top, so chains of starts are followed within one frame.
        while ((next = shadowOf(top()).getNextStartedActivity()) != null) {
            ActivityController<? extends Activity> c = Robolectric.buildActivity(activityClass(next), next).setup();
            started.push(c);
        }
        // Finished activities are popped only from the head, so a finished one under a live one
        // stays until the live one finishes too.
        while (!started.isEmpty() && started.peek().get().isFinishing()) {
            started.pop().pause().stop().destroy();
        }
        graphics.onDrawFrame(gl);
        try {
            // Gives each frame a few ms of real time, which the next frame's looper advance is
            // measured by.
            Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity top() {
        return started.isEmpty() ? controller.get() : started.peek().get();
    }

    public void frames(int n) {
        for (int i = 0; i < n; i++) {
            frame();
        }
    }

    /** Pumps frames until the condition holds; false after the time is up. */
    public boolean waitFor(BooleanSupplier condition, long millis) {
        // Each round pumps a frame before testing, so even a condition already true costs one
        // frame. A condition that throws, e.g. on a null screen, counts as not yet.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            frame();
            try {
                if (condition.getAsBoolean()) {
                    return true;
                }
            } catch (RuntimeException notYet) {
                // state not built yet
            }
        }
        return false;
    }

    public Dialog androidDialog() {
        // Only the latest dialog counts, and only while it shows.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    private View androidRoot() {
        // A showing dialog wins over any started activity. The result is null when only the
        // launcher is up, which sends the helpers to the libGDX stages.
        Dialog d = androidDialog();
        if (d != null) {
            return d.getWindow().getDecorView();
        }
        return started.isEmpty() ? null : top().getWindow().getDecorView();
    }

    private Stage[] stages() {
        MainScreen s = screen();
        if (s == null) {
            return new Stage[0];
        }
        // tap, type and focus search the stages in this order, and the first match wins. Before
        // the main screen exists there is nothing to search.
        return new Stage[]{s.stageKeyboard, s.stageDialog, s.currenStage, s.fitViewPortStage};
    }

    /** Taps an Android view by its text, else the topmost visible actor whose text or region name is this. */
    public boolean tap(String what) {
        // With an Android window up, a miss returns false without trying the game stages below it.
        View root = androidRoot();
        if (root != null) {
            View v = findView(root, what);
            if (v != null) {
                click(v);
                frames(3);
                return true;
            }
            return false;
        }
        for (Stage stage : stages()) {
            Actor a = findActor(stage.getRoot(), what);
            if (a != null) {
                // The actor's centre, moved to screen pixels with y down as the input processor
                // expects.
                Vector2 p = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
                stage.stageToScreenCoordinates(p);
                tap((int) p.x, (int) p.y);
                return true;
            }
        }
        return false;
    }

    /** A click on the view, or on the list row that holds it. */
    private static void click(View v) {
        // Inside a list, the row is clicked through performItemClick with its adapter position and
        // id, which is how a list reports row clicks.
        for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) p;
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        v.performClick();
    }

    /** A touch at screen pixels (y down) through the app's input processor. */
    public void tap(int x, int y) {
        InputProcessor in = Gdx.input.getInputProcessor();
        // Pointer 0 goes down, one frame passes, then it comes up, so down and up fall in
        // different frames. Three frames afterwards let the tap's effects run.
        in.touchDown(x, y, 0, Input.Buttons.LEFT);
        frame();
        in.touchUp(x, y, 0, Input.Buttons.LEFT);
        frames(3);
    }

    /** A finger drag at screen pixels (y down), e.g. to scroll a list or the menu's game icons. */
    public void drag(int x1, int y1, int x2, int y2) {
        InputProcessor in = Gdx.input.getInputProcessor();
        in.touchDown(x1, y1, 0, Input.Buttons.LEFT);
        // Moves in ten evenly spaced integer steps with a frame before each: from x 100 to 200 the
        // moves go 110, 120, ... 200. Thirty frames afterwards let a scroll settle.
        for (int i = 1; i <= 10; i++) {
            frame();
            in.touchDragged(x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0);
        }
        in.touchUp(x2, y2, 0, Input.Buttons.LEFT);
        frames(30);
    }

    /** Types into the focused Android field, else into the focused libGDX text field. */
    public void type(String text) {
        View root = androidRoot();
        if (root != null) {
            View f = root.findFocus();
            // Falls back to the first EditText in the window when the focused view is not one. The
            // text is appended, not put in place of what is there.
            EditText e = f instanceof EditText ? (EditText) f : (EditText) findFirst(root, EditText.class);
            if (e != null) {
                e.append(text);
            }
            return;
        }
        for (Stage stage : stages()) {
            // Only the first stage whose keyboard focus is a TextField gets the characters, with
            // one keyTyped each.
            if (stage.getKeyboardFocus() instanceof TextField) {
                for (char c : text.toCharArray()) {
                    stage.keyTyped(c);
                }
                frames(2);
                return;
            }
        }
    }

    /** Focuses the n-th (from 0) Android text field, or the libGDX text field showing this text or hint. */
    public boolean focus(String field) {
        View root = androidRoot();
        if (root != null) {
            // Matches by text, hint or resource entry name, as findView does.
            View v = findView(root, field);
            if (v == null) {
                return false;
            }
            v.requestFocus();
            return true;
        }
        for (Stage stage : stages()) {
            Actor a = findActor(stage.getRoot(), field);
            // A matching actor that is not a text field lets the search go on to the next stage.
            if (a instanceof TextField) {
                stage.setKeyboardFocus(a);
                return true;
            }
        }
        return false;
    }

    public void back() {
        // An Android window takes Back first: the dialog if one shows, else the top activity.
        // Otherwise the BACK key goes down and up through libGDX's processor.
        if (androidRoot() != null) {
            Dialog d = androidDialog();
            if (d != null) {
                d.onBackPressed();
            } else {
                top().onBackPressed();
            }
            frames(3);
            return;
        }
        InputProcessor in = Gdx.input.getInputProcessor();
        in.keyDown(Input.Keys.BACK);
        in.keyUp(Input.Keys.BACK);
        frames(3);
    }

    public void quit() {
        // Started activities are torn down first, newest first, then the launcher finishes and
        // runs its lifecycle with frames pumped.
        while (!started.isEmpty()) {
            started.pop().pause().stop().destroy();
        }
        controller.get().finish();
        pumped(() -> controller.pause().stop().destroy());
    }

    /** Runs launcher lifecycle steps; libGDX's pause waits for a frame, so frames are pumped from another thread. */
    public void pumped(Runnable steps) {
        // Draws a frame every 5 ms until interrupted, and the finally stops it even when the steps
        // throw.
        Thread pump = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                graphics.onDrawFrame(gl);
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        pump.start();
        try {
            steps.run();
        } finally {
            pump.interrupt();
        }
    }

    /** What a user sees: the Android window on top, or the game's stage, dialog and visible actors. */
    public String screenText() {
        StringBuilder out = new StringBuilder();
        // A toast is reported only when it differs from the last one reported.
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != toastShown) {
            toastShown = ShadowToast.getLatestToast();
            out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        View root = androidRoot();
        if (root != null) {
            // The dialog's full class name, or the activity's simple name, heads the list of its
            // views.
            out.append("android: ").append(androidDialog() != null ? androidDialog().getClass().getName()
                    : top().getClass().getSimpleName()).append('\n');
            describe(root, out);
            return out.toString();
        }
        return gameText();
    }

    /** The game's stage, open dialog and visible labels, buttons and fields, under any Android window. */
    public String gameText() {
        StringBuilder out = new StringBuilder();
        MainScreen s = screen();
        // Before the main screen is set, only the current libGDX screen's class is named.
        if (s == null) {
            return "screen: " + game().getScreen().getClass().getSimpleName() + "\n";
        }
        // Reflects over MainScreen's public fields. The field that holds the current stage gives
        // that stage's name, with the currenStage field itself skipped, and each field holding a
        // showing BaseDialog is listed.
        for (Field f : MainScreen.class.getFields()) {
            try {
                Object v = f.get(s);
                if (v == s.currenStage && !f.getName().equals("currenStage")) {
                    out.append("stage: ").append(f.getName()).append('\n');
                } else if (v instanceof BaseDialog && ((BaseDialog) v).isShowing) {
                    out.append("dialog: ").append(f.getName()).append('\n');
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        for (Stage stage : stages()) {
            describe(stage, stage.getRoot(), out);
        }
        return out.toString();
    }

    private static boolean shown(Actor a) {
        for (Actor p = a; p != null; p = p.getParent()) {
            if (!p.isVisible()) {
                return false;
            }
        }
        return true;
    }

    private static String text(Actor a) {
        // Card ids 0..51 read as rank and suit from id % 13 and id / 13, e.g. id 14 gives 2♣.
        if (a instanceof Card && ((Card) a).getId() >= 0 && ((Card) a).getId() < 52) {
            int id = ((Card) a).getId();
            return "A,2,3,4,5,6,7,8,9,10,J,Q,K".split(",")[id % 13] + "♠♣♦♥".charAt(id / 13);
        }
        if (a instanceof Label) {
            return ((Label) a).getText().toString();
        }
        if (a instanceof TextField) {
            TextField t = (TextField) a;
            // An empty field shows its hint text instead.
            return t.getText().isEmpty() && t.getMessageText() != null ? t.getMessageText() : t.getText();
        }
        return null;
    }

    private static String region(Actor a) {
        // A clickable group, such as a button built from images, takes the first atlas region name
        // found among its children.
        if (a instanceof Group && clickable(a)) {
            for (Actor c : ((Group) a).getChildren()) {
                String r = region(c);
                if (r != null) {
                    return r;
                }
            }
        }
        if (!(a instanceof Image)) {
            return null;
        }
        Drawable d = ((Image) a).getDrawable();
        TextureRegion r = d instanceof TextureRegionDrawable ? ((TextureRegionDrawable) d).getRegion() : null;
        // An atlas sprite gives its atlas region, and a plain sprite yields no name.
        if (d instanceof SpriteDrawable) {
            Sprite sp = ((SpriteDrawable) d).getSprite();
            r = sp instanceof TextureAtlas.AtlasSprite ? ((TextureAtlas.AtlasSprite) sp).getAtlasRegion() : sp;
        }
        return r instanceof TextureAtlas.AtlasRegion ? ((TextureAtlas.AtlasRegion) r).name : null;
    }

    private static boolean clickable(Actor a) {
        // Any ClickListener, subclasses included, marks the actor as a button.
        for (EventListener l : a.getListeners()) {
            if (l instanceof ClickListener) {
                return true;
            }
        }
        return false;
    }

    private static Actor findActor(Actor a, String what) {
        // A hidden actor hides its whole subtree.
        if (!a.isVisible()) {
            return null;
        }
        if (a instanceof Group) {
            // Children are walked from last to first, so the actor drawn on top wins. begin and
            // end pin a snapshot so that changes to the children during the walk do not disturb
            // it.
            Actor[] children = ((Group) a).getChildren().begin();
            try {
                for (int i = ((Group) a).getChildren().size - 1; i >= 0; i--) {
                    Actor found = findActor(children[i], what);
                    if (found != null) {
                        return found;
                    }
                }
            } finally {
                ((Group) a).getChildren().end();
            }
        }
        // Matches by shown text, atlas region name or actor name.
        return what.equals(text(a)) || what.equals(region(a)) || what.equals(a.getName()) ? a : null;
    }

    private static void describe(Stage stage, Actor a, StringBuilder out) {
        if (!a.isVisible()) {
            return;
        }
        String t = text(a);
        String r = region(a);
        boolean button = clickable(a);
        // Lists actors with non-blank text and every clickable one, each with the screen pixel of
        // its centre.
        if ((t != null && !t.trim().isEmpty()) || button) {
            Vector2 p = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
            stage.stageToScreenCoordinates(p);
            // Each is named by its quoted text, else its region name, else its class name.
            out.append(button ? "  button " : a instanceof TextField ? "  field " : "  label ")
                    .append(t != null ? '"' + t.replace('\n', ' ') + '"' : r != null ? r : a.getClass().getSimpleName())
                    .append(" @").append((int) p.x).append(',').append((int) p.y).append('\n');
        }
        if (a instanceof Group) {
            for (Actor c : ((Group) a).getChildren()) {
                describe(stage, c, out);
            }
        }
    }

    private static View findView(View v, String what) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Depth first with children tried before the view itself, so a child's match is preferred
        // over its parent's.
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findView(g.getChildAt(i), what);
                if (found != null) {
                    return found;
                }
            }
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (what.equals(t.getText().toString()) || (t.getHint() != null && what.equals(t.getHint().toString()))) {
                return v;
            }
        }
        // Ids below 0x01000000 (generated or framework-internal) name no resource.
        String id = v.getId() > 0xffffff ? v.getResources().getResourceEntryName(v.getId()) : null;
        return what.equals(id) ? v : null;
    }

    private static View findFirst(View v, Class<?> type) {
        // Unlike findView, this also finds hidden views.
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findFirst(g.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void describe(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // A WebView is shown only by its current URL.
        if (v instanceof WebView) {
            out.append("  web ").append(((WebView) v).getUrl()).append('\n');
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // Views with a resource id are named by its entry name, and empty text shows the hint
            // in parentheses.
            String id = v.getId() > 0xffffff ? v.getResources().getResourceEntryName(v.getId()) : "";
            String kind = v instanceof EditText ? "field" : v.isClickable() ? "button" : "label";
            CharSequence shown = t.getText().length() == 0 && t.getHint() != null ? "(" + t.getHint() + ")" : t.getText();
            out.append("  ").append(kind).append(' ').append(id).append(" \"").append(shown).append("\"\n");
        } else if (v.isClickable() && v.getId() > 0xffffff) {
            out.append("  button ").append(v.getResources().getResourceEntryName(v.getId())).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                describe(g.getChildAt(i), out);
            }
        }
    }
}
