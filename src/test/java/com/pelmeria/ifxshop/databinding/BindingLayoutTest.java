/*
 * Checks under Robolectric, with the app's theme, that generated binding classes inflate their
 * layouts, expose their views as fields and apply bound values only when pending bindings are
 * executed. A third test inflates every file in the layout resource folder. Each test builds its
 * own themed context through themed(), so the tests share no state.
 */
package com.pelmeria.ifxshop.databinding;

import android.content.Context;
import android.graphics.Color;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.ui.text.DefaultTextStyle;
import com.pelmeria.ifxshop.R;
import com.pelmeria.wholesale.databinding.LegacyWorldAssortmentTitleBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The generated binding classes inflate their layouts, map the views and apply what is bound to them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class BindingLayoutTest {

    /**
     * Wraps the Robolectric application in AppTheme so that theme attributes referenced by the
     * layouts can resolve during inflation.
     */
    private static Context themed() {
        return new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    }

    @Test
    public void aBindingMapsItsViewsAndAppliesWhatIsBound() {
        TextUiBinding binding = TextUiBinding.inflate(LayoutInflater.from(themed()));
        // The layout's root is the label itself, so the root and the mapped field are one and the
        // same view.
        assertSame(binding.getRoot(), binding.textLabel);
        assertNull(binding.textLabel.getTag());
        // The binding stores itself on its root under the dataBinding tag id, while the label's
        // plain tag stays null.
        assertSame(binding, binding.getRoot().getTag(R.id.dataBinding));
        // Right after inflation nothing has been applied; the values set below stay pending until
        // executePendingBindings runs them.
        assertTrue(binding.hasPendingBindings());

        DefaultTextStyle style = new DefaultTextStyle();
        style.setTextColor(Color.RED);
        style.setPaddingLeft(8);
        binding.setStyle(style);
        binding.setText("Werkzeug");
        binding.executePendingBindings();
        assertFalse(binding.hasPendingBindings());
        assertEquals("Werkzeug", binding.textLabel.getText().toString());
        assertEquals(Color.RED, binding.textLabel.getCurrentTextColor());
        // Only checks that some left padding was applied, not its exact value.
        assertTrue(binding.textLabel.getPaddingLeft() > 0);
    }

    @Test
    public void aBindingFindsItsViewsById() {
        LegacyWorldAssortmentTitleBinding binding = LegacyWorldAssortmentTitleBinding.inflate(LayoutInflater.from(themed()));
        // The id comes from the wholesale module's R class, not the app's.
        assertEquals(com.pelmeria.wholesale.R.id.catalogAll, binding.catalogAll.getId());
    }

    @Test
    public void everyLayoutInflatesUnderTheAppTheme() throws Exception {
        Context context = themed();
        LayoutInflater inflater = LayoutInflater.from(context);
        // The path is relative, so it resolves against the working directory of the test run.
        for (String file : new File("src/main/res/layout").list()) {
            // Drops the extension to get the R.layout field name; for example, a file "x.xml"
            // gives "x".
            String name = file.substring(0, file.length() - ".xml".length());
            // Reads the static int id by reflection; a file with no matching field throws
            // NoSuchFieldException and fails the test.
            int id = R.layout.class.getField(name).getInt(null);
            // The FrameLayout parent lets layout params resolve, and attachToRoot false keeps the
            // view unattached; the layout name is the failure message.
            assertNotNull(name, inflater.inflate(id, new FrameLayout(context), false));
        }
    }
}
