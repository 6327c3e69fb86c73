package com.pelmeria.start;

import org.robolectric.annotation.Config;

/** The start on a tablet (sw600dp): {@code tools/start --tablet}. */
@Config(qualifiers = "sw600dp-w960dp-h600dp-land")
public class TabletAppShell extends AppShell {
}
