/*
 * Builds a two-panel settings screen: the left list shows config sections or, while the search box
 * holds text, every entry in any section whose label or tooltip contains the query. Clicking a
 * section row makes it the selected section and rebuilds the right panel, which lays out one
 * slider or button per editable entry from the top down and paints list and string entries as
 * read-only text in rows reserved for them. Widget callbacks write straight into the entries and
 * set dirty; Save, Reload and Restore All clear or set it and post a status line that shows for
 * five seconds. The layout fields computed in m_7856_ feed every later hit test and draw call, so
 * that method must run before input or rendering.
 */
package com.brivabex.assaultforce.client;

import com.brivabex.assaultforce.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Two-column config browser: sections on the left, selected section's editable fields on the right.
 */
@OnlyIn(Dist.CLIENT)
public class AssaultConfigScreen extends Screen {

    // ---- theme ----
    private static final int PANEL_BG = 0xC0101010;
    private static final int PANEL_BORDER = 0xFF5A5A5A;
    private static final int COLOR_TITLE = 0xFFE0E0E0;
    private static final int COLOR_HINT = 0xFF9A9A9A;
    private static final int COLOR_DIRTY = 0xFFFFAA00;
    private static final int COLOR_HEADER = 0xFFFFC060;
    private static final int COLOR_TEXT_ON = 0xFFDCDCDC;
    private static final int COLOR_TEXT_OFF = 0xFF7C7C7C;
    private static final int COLOR_SELECTED_BG = 0xFF2E5C8A;
    private static final int COLOR_HOVER_BG = 0x40FFFFFF;
    private static final int COLOR_DOT_OFF = 0xFF5A5A5A;
    private static final int COLOR_LABEL = 0xFFA0C8E0;

    /**
     * Pixel height of one list row; content height, scroll limits, hit tests and the visible-row
     * range all multiply or divide by it.
     */
    private static final int ROW_H = 13;
    private static final int SCROLLBAR_W = 6;
    private static final int SEARCH_H = 12;

    // ---- right-panel layout ----
    private static final int FIELD_H_MAX = 16;
    private static final int FIELD_H_MIN = 12;
    private static final int FIELD_GAP = 3;
    /** Actual field height chosen per section so content fits the panel (computed in rebuildRightPanel). */
    private int fieldH = FIELD_H_MAX;
    private static final int LABEL_W = 0;

    private final Screen parent;
    /**
     * Holds every widget the right panel added, Save and Reload included, so a rebuild removes
     * exactly these and leaves the search box and the footer buttons in place.
     */
    private final List<Object> fieldWidgets = new ArrayList<>();
    /** Entries + their label Y currently rendered (kept in sync by {@link #rebuildRightPanel}). */
    private final List<ConfigEntry> shownEntries = new ArrayList<>();
    private final List<Integer> shownRowY = new ArrayList<>();
    private EditBox searchBox;

    /**
     * Null only when the catalog returned no sections; the right panel then stays empty and
     * restoreAll does nothing.
     */
    private ConfigCatalog.Section selected;
    /**
     * Set by any widget edit and by restoreAll, cleared by Save and Reload; while set,
     * renderHeadings draws the marker beside the title.
     */
    private boolean dirty;
    private Component status = Component.m_237119_();
    /**
     * Time from System.currentTimeMillis when status was last set, used by renderFooter to hide
     * the message after 5000 ms.
     */
    private long statusTime;

    private int leftX;
    private int topY;
    private int listW;
    private int rightX;
    private int rightW;
    private int panelH;
    private int doneY;

    /**
     * Top of the scrollable row area, just under the search box; listBottom is its lower edge.
     */
    private int listTop;
    private int listBottom;
    private final List<Row> rows = new ArrayList<>();
    private String filter = "";
    /**
     * Pixel offset of the list content, kept between 0 and maxScroll after every change.
     */
    private int scroll;
    private boolean draggingScrollbar;
    /**
     * Distance from the top of the scrollbar thumb to the point where the drag began, so the thumb
     * keeps its position under the pointer.
     */
    private int dragGrab;

    /** A list row is either a section header or a matching entry in search mode. */
    private static final class Row {
        final ConfigCatalog.Section section;
        final ConfigEntry entry;

        Row(ConfigCatalog.Section section) {
            this.section = section;
            this.entry = null;
        }

        Row(ConfigEntry entry) {
            this.section = null;
            this.entry = entry;
        }
    }

    public AssaultConfigScreen(Screen parent) {
        super(Component.m_237115_("assaultforce.gui.config.title"));
        this.parent = parent;
        List<ConfigCatalog.Section> secs = ConfigCatalog.sections();
        // With no sections, selected starts as null, so the right panel builds nothing.
        this.selected = secs.isEmpty() ? null : secs.get(0);
    }

    @Override
    protected void m_7856_() {
        // Example: with f_96543_ at 400, contentW is 380, leftX 10, listW 136 (36% of 380, held
        // within 118..200), rightX 156 and rightW 234.
        int contentW = Math.min(this.f_96543_ - 20, 540);
        this.leftX = this.f_96543_ / 2 - contentW / 2;
        this.listW = Mth.m_14045_((int) (contentW * 0.36f), 118, 200);
        this.rightX = this.leftX + this.listW + 10;
        this.rightW = contentW - this.listW - 10;
        int available = this.f_96544_ - 86;
        // The panel height is f_96544_ minus 86, held within 120..320.
        this.panelH = Math.max(120, Math.min(320, available));
        // Centres panel, buttons and footer vertically but never above y 14; e.g. f_96544_ 300
        // gives panelH 214 and topY max(14, (300 - 272) / 2 + 8) = 22.
        this.topY = Math.max(14, (this.f_96544_ - (this.panelH + 28 + 30)) / 2 + 8);

        initList();
        rebuildRows();
        rebuildRightPanel();
    }

    private void initList() {
        // The search box sits under the list heading, 3 px in from each side of the list panel.
        this.searchBox = new EditBox(this.f_96547_, this.leftX + 3, this.topY + 16, this.listW - 6, SEARCH_H,
                Component.m_237115_("assaultforce.gui.search"));
        this.searchBox.m_94199_(48);
        this.searchBox.m_257771_(Component.m_237115_("assaultforce.gui.search.hint"));
        // Seeds the box with the stored filter, so the query survives when the layout is rebuilt.
        this.searchBox.m_94144_(this.filter);
        // Every edit resets the scroll to the top before rows are rebuilt, since the old offset
        // may exceed the new, shorter list.
        this.searchBox.m_94151_(s -> {
            this.filter = s == null ? "" : s;
            this.scroll = 0;
            rebuildRows();
        });
        m_142416_(this.searchBox);

        // Rows start 2 px below the search box and end 3 px above the panel's bottom edge.
        this.listTop = this.topY + 16 + SEARCH_H + 2;
        this.listBottom = this.topY + this.panelH - 3;

        this.doneY = this.topY + this.panelH + 6;
        m_142416_(Button.m_253074_(Component.m_237115_("assaultforce.gui.button.done"), b -> m_7379_())
                .m_252987_(this.f_96543_ / 2 - 60, this.doneY, 120, 20).m_253136_());
        int rightButtonsRight = this.rightX + this.rightW;
        // The Commands button is right-aligned to the right panel and takes the space from 66 px
        // right of centre, held within 70..150 px wide.
        int cmdW = Mth.m_14045_(rightButtonsRight - (this.f_96543_ / 2 + 66), 70, 150);
        m_142416_(Button.m_253074_(Component.m_237115_("assaultforce.gui.button.commands"), b -> openCommands())
                .m_252987_(rightButtonsRight - cmdW, this.doneY, cmdW, 20).m_253136_());
        // Restore All mirrors it on the left; e.g. f_96543_ 400 and leftX 10 give 200 - 66 - 10 =
        // 124 px.
        int restoreW = Mth.m_14045_(this.f_96543_ / 2 - 66 - this.leftX, 70, 150);
        m_142416_(Button.m_253074_(Component.m_237115_("assaultforce.gui.button.restore_all"), b -> restoreAll())
                .m_252987_(this.leftX, this.doneY, restoreW, 20).m_253136_());
    }

    /** Rebuild the right panel for the selected section: editable fields + Save/Reload at the bottom. */
    private void rebuildRightPanel() {
        // Only GuiEventListener instances can be removed from the screen; the list itself is
        // cleared afterwards for all of them.
        for (Object w : this.fieldWidgets) {
            if (w instanceof GuiEventListener g) {
                m_169411_(g);
            }
        }
        this.fieldWidgets.clear();
        this.shownEntries.clear();
        this.shownRowY.clear();
        if (this.selected == null) {
            return;
        }
        // The field height is fixed for the whole section before any y position is computed, since
        // every row and the Save/Reload buttons use it.
        this.fieldH = chooseFieldHeight(this.selected);
        int fx = this.rightX + 4;
        int fw = this.rightW - 8;
        int half = (fw - 4) / 2;
        // Save and Reload sit on the panel's bottom row, each taking half the width less a 4 px
        // gap.
        int buttonsY = this.topY + this.panelH - this.fieldH - 2;
        // These two buttons go into fieldWidgets too, so the next rebuild removes them with the
        // fields.
        this.fieldWidgets.add(m_142416_(Button.m_253074_(Component.m_237115_("assaultforce.gui.button.save"), b -> applyAndSave())
                .m_252987_(fx, buttonsY, half, this.fieldH).m_253136_()));
        this.fieldWidgets.add(m_142416_(Button.m_253074_(Component.m_237115_("assaultforce.gui.button.reload"), b -> reloadFromFile())
                .m_252987_(fx + half + 4, buttonsY, half, this.fieldH).m_253136_()));

        // linear layout; show only entries that fully fit
        int cy = this.topY + 16;
        int bottomLimit = buttonsY - 3;
        // Stops at the first entry that does not fit, so later entries stay hidden even if a
        // smaller one would fit; renderRightLabels then shows the hidden-entries hint.
        for (ConfigEntry e : this.selected.entries()) {
            // A tier entry's sliders sit under its 9 px label row, so that row counts too.
            if (cy + this.fieldH + (e instanceof ConfigEntry.TierEntry ? 9 : 0) > bottomLimit) {
                break;
            }
            this.shownEntries.add(e);
            // shownRowY keeps the top y of each shown entry at the same index as shownEntries, for
            // renderRightLabels.
            this.shownRowY.add(cy);
            cy = buildField(e, fx, fw, cy) + FIELD_GAP;
        }
    }

    /** Pick the largest field height (max 16 px) that fits all entries in the panel. */
    private int chooseFieldHeight(ConfigCatalog.Section section) {
        // Leaves 38 px of the panel for the header and the Save/Reload row.
        int reserve = 38;
        int avail = this.panelH - reserve;
        // Tries 16, 14 and 12 px; e.g. panelH 200 gives avail 162, and nine entries with one tier
        // need 9 * 19 + 9 = 180 at 16 px but 9 * 17 + 9 = 162 at 14 px, so 14 is chosen.
        for (int h = FIELD_H_MAX; h >= FIELD_H_MIN; h -= 2) {
            int needed = 0;
            for (ConfigEntry e : section.entries()) {
                needed += h + FIELD_GAP;
                if (e instanceof ConfigEntry.TierEntry) {
                    // This must match the extra 9 px that buildField adds for a tier entry's label.
                    needed += 9; // tier label row
                }
            }
            if (needed <= avail) {
                return h;
            }
        }
        // When even 12 px is too tall, rebuildRightPanel cuts off the entries that overflow.
        return FIELD_H_MIN;
    }

    /** @return the y just below this entry */
    private int buildField(ConfigEntry entry, int x, int w, int y) {
        // Each widget's callback writes the new value straight into its entry and marks the screen
        // dirty; nothing is stored until Save.
        if (entry instanceof ConfigEntry.IntEntry intEntry) {
            IntSlider slider = new IntSlider(x, y, w, this.fieldH, entry.label(), intEntry.min(), intEntry.max(),
                    intEntry.current(), v -> {
                        intEntry.set(v);
                        markDirty();
                    });
            this.fieldWidgets.add(slider);
            m_142416_(slider);
            return y + this.fieldH;
        }
        if (entry instanceof ConfigEntry.DoubleEntry dbl) {
            DoubleSlider slider = new DoubleSlider(x, y, w, this.fieldH, entry.label(), dbl.min(), dbl.max(),
                    dbl.current(), dbl.scale(), v -> {
                        dbl.set(v);
                        markDirty();
                    });
            this.fieldWidgets.add(slider);
            m_142416_(slider);
            return y + this.fieldH;
        }
        if (entry instanceof ConfigEntry.BoolEntry bool) {
            Button btn = Button.m_253074_(boolLabel(entry.label(), bool.current()), b -> {
                bool.toggle();
                // The button label is rebuilt after the toggle so it shows the new state.
                b.m_93666_(boolLabel(entry.label(), bool.current()));
                markDirty();
            }).m_252987_(x, y, w, this.fieldH).m_253136_();
            this.fieldWidgets.add(btn);
            m_142416_(btn);
            return y + this.fieldH;
        }
        if (entry instanceof ConfigEntry.EnumEntry<?> enm) {
            Button btn = Button.m_253074_(enumLabel(entry.label(), enm.current()), b -> {
                enm.cycle();
                b.m_93666_(enumLabel(entry.label(), enm.current()));
                markDirty();
            }).m_252987_(x, y, w, this.fieldH).m_253136_();
            this.fieldWidgets.add(btn);
            m_142416_(btn);
            return y + this.fieldH;
        }
        if (entry instanceof ConfigEntry.TierEntry tier) {
            int gap = 2;
            // The width is split as six sliders with five 2 px gaps; e.g. w 226 gives sliders (226
            // - 10) / 6 = 36 px wide.
            int sw = (w - gap * 5) / 6;
            for (int i = 1; i <= ConfigEntry.TierEntry.tiers(); i++) {
                int tierIdx = i;
                IntSlider slider = new IntSlider(x + (sw + gap) * (i - 1), y + 9, sw, this.fieldH,
                        Component.m_237113_("T" + i), 0, 400, tier.get(tierIdx), v -> {
                            tier.set(tierIdx, v);
                            markDirty();
                        });
                this.fieldWidgets.add(slider);
                m_142416_(slider);
            }
            // The sliders sit 9 px down, under the tier label that renderRightLabels draws at y;
            // this is the same 9 px counted in chooseFieldHeight.
            return y + this.fieldH + 9;
        }
        // Other entry types get no widget but still take a row, which renderRightLabels fills with
        // read-only text.
        return y + this.fieldH;
    }

    private static Component boolLabel(Component label, boolean on) {
        return Component.m_237110_(
                on ? "assaultforce.gui.toggle.on" : "assaultforce.gui.toggle.off", label);
    }

    private static Component enumLabel(Component label, @Nullable Enum<?> value) {
        return Component.m_237110_("assaultforce.gui.enum.format", label,
                value == null ? "?" : value.name());
    }

    /** Rebuild visible rows: section headers, or flat filtered entry hits when searching. */
    private void rebuildRows() {
        this.rows.clear();
        // The query is trimmed and lower-cased with Locale.ROOT, and labels and tooltips are
        // lower-cased the same way, so matching ignores case.
        String q = this.filter == null ? "" : this.filter.trim().toLowerCase(Locale.ROOT);
        if (!q.isEmpty()) {
            for (ConfigCatalog.Section s : ConfigCatalog.sections()) {
                for (ConfigEntry e : s.entries()) {
                    // An entry matches if the query is a substring of its label or tooltip text;
                    // hits keep catalog order across all sections.
                    if (e.label().getString().toLowerCase(Locale.ROOT).contains(q)
                            || e.tooltip().getString().toLowerCase(Locale.ROOT).contains(q)) {
                        this.rows.add(new Row(e));
                    }
                }
            }
            clampScroll();
            return;
        }
        // With an empty query the list shows one header row per section.
        for (ConfigCatalog.Section s : ConfigCatalog.sections()) {
            this.rows.add(new Row(s));
        }
        clampScroll();
    }

    private int contentHeight() {
        return this.rows.size() * ROW_H;
    }

    private int maxScroll() {
        // Example: 20 rows are 260 px of content; in a 100 px track the list can scroll 160 px,
        // and it cannot scroll when the rows fit.
        return Math.max(0, contentHeight() - (this.listBottom - this.listTop));
    }

    private void clampScroll() {
        this.scroll = Mth.m_14045_(this.scroll, 0, maxScroll());
    }

    private int rowIndexAt(double mx, double my) {
        // The scrollbar strip on the right of the list is excluded, so presses there reach the
        // scrollbar instead of a row.
        if (mx < this.leftX || mx >= this.leftX + this.listW - SCROLLBAR_W
                || my < this.listTop || my >= this.listBottom) {
            return -1;
        }
        // Example: listTop 50, scroll 20 and a pointer at y 70 give (70 - 50 + 20) / 13 = row 3.
        int idx = (int) ((my - this.listTop + this.scroll) / ROW_H);
        return (idx >= 0 && idx < this.rows.size()) ? idx : -1;
    }

    private boolean inScrollbar(double mx, double my) {
        // Counts as a scrollbar hit only while the list can scroll.
        return maxScroll() > 0
                && mx >= this.leftX + this.listW - SCROLLBAR_W && mx < this.leftX + this.listW
                && my >= this.listTop && my < this.listBottom;
    }

    private int trackHeight() {
        return this.listBottom - this.listTop;
    }

    private int thumbHeight() {
        int trackH = trackHeight();
        int ch = contentHeight();
        if (ch <= 0) {
            return trackH;
        }
        // The thumb is as tall as the visible share of the content, at least 8 px; a 100 px track
        // over 260 px of content gives 10000 / 260 = 38 px.
        return Math.max(8, trackH * trackH / ch);
    }

    private int thumbTop() {
        int trackH = trackHeight();
        int max = maxScroll();
        int range = trackH - thumbHeight();
        // Maps scroll onto the free track; with range 62 and maxScroll 160, scroll 80 puts the
        // thumb 80 * 62 / 160 = 31 px down.
        return this.listTop + (max <= 0 ? 0 : this.scroll * range / max);
    }

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        // A press on the scrollbar only starts a drag; the list moves on the first drag event.
        if (inScrollbar(mx, my)) {
            this.draggingScrollbar = true;
            int tt = thumbTop();
            int th = thumbHeight();
            // Pressing beside the thumb grabs it at its middle, so the next drag centres the thumb
            // on the pointer.
            this.dragGrab = (my >= tt && my < tt + th) ? (int) (my - tt) : th / 2;
            return true;
        }
        int idx = rowIndexAt(mx, my);
        if (idx >= 0 && idx < this.rows.size()) {
            Row row = this.rows.get(idx);
            // Clicking the already selected section skips the rebuild; a search-hit row consumes
            // the press without changing the selection.
            if (row.section != null && row.section != this.selected) {
                this.selected = row.section;
                rebuildRightPanel();
            }
            return true;
        }
        return super.m_6375_(mx, my, button);
    }

    @Override
    public boolean m_7979_(double mx, double my, int button, double dx, double dy) {
        if (this.draggingScrollbar) {
            int range = trackHeight() - thumbHeight();
            if (range > 0) {
                int rel = (int) (my - this.listTop) - this.dragGrab;
                // Inverts thumbTop: the thumb's new top as a share of the free track, times
                // maxScroll; e.g. rel 31 with range 62 and maxScroll 160 gives scroll 80.
                this.scroll = Mth.m_14045_(rel * maxScroll() / range, 0, maxScroll());
            }
            return true;
        }
        return super.m_7979_(mx, my, button, dx, dy);
    }

    @Override
    public boolean m_6348_(double mx, double my, int button) {
        // Any release ends a scrollbar drag, wherever the pointer is.
        this.draggingScrollbar = false;
        return super.m_6348_(mx, my, button);
    }

    @Override
    public boolean m_6050_(double mx, double my, double delta) {
        // The wheel scrolls the list when the pointer is anywhere left of its right edge, 26 px
        // per unit of delta; a positive delta moves toward the top.
        if (mx < this.leftX + this.listW) {
            this.scroll = Mth.m_14045_(this.scroll - (int) (delta * ROW_H * 2.0), 0, maxScroll());
            return true;
        }
        return super.m_6050_(mx, my, delta);
    }

    /** Mark the screen dirty and clear the status line. */
    private void markDirty() {
        this.dirty = true;
        // Clearing the status hides any saved or reloaded message as soon as the user edits again.
        this.status = Component.m_237119_();
    }

    private void applyAndSave() {
        Config.SPEC.save();
        this.dirty = false;
        setStatus(Component.m_237115_("assaultforce.gui.status.saved"));
    }

    private void reloadFromFile() {
        // The right panel is rebuilt after the reload so every widget is recreated from the
        // entries' current values.
        Config.SPEC.afterReload();
        rebuildRightPanel();
        this.dirty = false;
        setStatus(Component.m_237115_("assaultforce.gui.status.reloaded"));
    }

    /** Reset every entry in the selected section to defaults. */
    private void restoreAll() {
        if (this.selected == null) {
            return;
        }
        // Only the selected section is reset; the screen stays dirty because the defaults are not
        // stored until Save.
        for (ConfigEntry e : this.selected.entries()) {
            e.resetToDefault();
        }
        rebuildRightPanel();
        this.dirty = true;
        setStatus(Component.m_237115_("assaultforce.gui.status.restored"));
    }

    private void setStatus(Component msg) {
        this.status = msg;
        this.statusTime = System.currentTimeMillis();
    }

    private void openCommands() {
        if (this.f_96541_ != null) {
            // This screen is passed as the new screen's parent.
            this.f_96541_.m_91152_(new AssaultCommandsScreen(this));
        }
    }

    @Override
    public void m_7379_() {
        if (this.f_96541_ != null) {
            // Returns to the screen that opened this one.
            this.f_96541_.m_91152_(this.parent);
        }
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Panels and list are drawn before the widgets, headings and footer after them, and the
        // hover tooltip last so it sits above everything.
        m_280273_(g);
        drawPanel(g, this.leftX, this.topY, this.listW, this.panelH);
        drawPanel(g, this.rightX, this.topY, this.rightW, this.panelH);
        renderList(g, mouseX, mouseY);
        renderRightLabels(g);
        WidgetPainter.renderWidgets(this, g, mouseX, mouseY, partialTick);
        renderHeadings(g);
        renderFooter(g);

        int hoveredIdx = rowIndexAt(mouseX, mouseY);
        if (hoveredIdx >= 0 && hoveredIdx < this.rows.size()) {
            Row hovered = this.rows.get(hoveredIdx);
            if (hovered.section != null) {
                // A section row shows how many entries it holds; a search hit shows that entry's
                // tooltip.
                Component hint = Component.m_237110_("assaultforce.gui.hint.section", hovered.section.entries().size());
                g.m_280557_(this.f_96547_, hint, mouseX, mouseY);
            } else if (hovered.entry != null) {
                g.m_280557_(this.f_96547_, hovered.entry.tooltip(), mouseX, mouseY);
            }
        }
    }

    private void renderHeadings(GuiGraphics g) {
        // The title sits 12 px above the panels but no higher than y 4.
        int titleY = Math.max(4, this.topY - 12);
        g.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, titleY, COLOR_TITLE);

        g.m_280614_(this.f_96547_, Component.m_237115_("assaultforce.gui.list.title"),
                this.leftX + 4, this.topY + 5, COLOR_TITLE, false);
        Component count = Component.m_237110_("assaultforce.gui.list.count", this.rows.size());
        g.m_280614_(this.f_96547_, count,
                this.leftX + this.listW - 5 - this.f_96547_.m_92852_(count), this.topY + 5,
                COLOR_HINT, false);

        if (this.selected != null) {
            Component header = Component.m_237110_("assaultforce.gui.panel.title", this.selected.title());
            // The section header is clipped to the right panel's top 15 px, and the finally block
            // removes the clip even if drawing throws.
            g.m_280588_(this.rightX + 1, this.topY, this.rightX + this.rightW - 1, this.topY + 15);
            try {
                g.m_280614_(this.f_96547_, header, this.rightX + 4, this.topY + 5, COLOR_TITLE, false);
            } finally {
                g.m_280618_();
            }
        }

        if (this.dirty) {
            Component dirtyMark = Component.m_237115_("assaultforce.gui.dirty");
            g.m_280614_(this.f_96547_, Component.m_237113_("§6").m_7220_(dirtyMark),
                    this.f_96543_ - 4 - this.f_96547_.m_92852_(dirtyMark), titleY, COLOR_DIRTY, false);
        }
    }

    private void renderFooter(GuiGraphics g) {
        Component path = Component.m_237115_("assaultforce.gui.hint.config_file");
        g.m_280653_(this.f_96547_, path, this.f_96543_ / 2, this.doneY + 24, COLOR_HINT);

        // A status message shows only while it is non-empty and less than 5000 ms old.
        boolean recent = !this.status.getString().isEmpty()
                && System.currentTimeMillis() - this.statusTime < 5000;
        if (recent) {
            g.m_280653_(this.f_96547_, this.status, this.f_96543_ / 2, this.doneY + 36, 0xFFFFFF);
        } else if (this.doneY + 36 + 9 <= this.f_96544_) {
            g.m_280653_(this.f_96547_, Component.m_237115_("assaultforce.gui.hint.instant"), this.f_96543_ / 2,
                    this.doneY + 36, COLOR_HINT);
        }
    }

    /** Render left-list rows: section headers, or flat search hits; virtualised + clipped. */
    private void renderList(GuiGraphics g, int mouseX, int mouseY) {
        // Nothing is drawn when the row area has no height or there are no rows, and the scrollbar
        // is skipped too.
        if (this.listBottom <= this.listTop || this.rows.isEmpty()) {
            return;
        }
        int rowRight = this.leftX + this.listW - SCROLLBAR_W;
        g.m_280588_(this.leftX + 1, this.listTop, rowRight, this.listBottom);
        try {
            // Only rows that overlap the visible area are drawn; e.g. scroll 20 with a 100 px
            // track draws rows 1 through 9.
            int firstRow = Math.max(0, this.scroll / ROW_H);
            int lastRow = Math.min(this.rows.size() - 1, (this.scroll + trackHeight()) / ROW_H);
            for (int i = firstRow; i <= lastRow; i++) {
                Row row = this.rows.get(i);
                // Row y is shifted up by the scroll offset; partly hidden rows are cut off by the
                // clip.
                int ry = this.listTop + i * ROW_H - this.scroll;
                if (row.section != null) {
                    boolean sel = row.section == this.selected;
                    Component label = row.section.title();
                    int color = sel ? 0xFFFFFFFF : COLOR_HEADER;
                    if (sel) {
                        g.m_280509_(this.leftX + 1, ry, rowRight, ry + ROW_H, COLOR_SELECTED_BG);
                    }
                    g.m_280614_(this.f_96547_, label, this.leftX + 4, ry + 2, color, false);
                    // entry count, right-aligned
                    Component n = Component.m_237113_(String.valueOf(row.section.entries().size()));
                    g.m_280614_(this.f_96547_, n, rowRight - 4 - this.f_96547_.m_92852_(n),
                            ry + 2, COLOR_HINT, false);
                } else {
                    ConfigEntry entry = row.entry;
                    // The hover test is limited to the visible part of the row, so a row cut off
                    // at the list edge does not react to the pointer outside the list.
                    boolean hover = mouseX >= this.leftX && mouseX < rowRight
                            && mouseY >= Math.max(ry, this.listTop) && mouseY < Math.min(ry + ROW_H, this.listBottom);
                    if (hover) {
                        g.m_280509_(this.leftX + 1, ry, rowRight, ry + ROW_H, COLOR_HOVER_BG);
                    }
                    // Modified entries get an orange marker bar and label; the rest get a grey
                    // bar.
                    boolean modified = entry.isModified();
                    g.m_280509_(this.leftX + 2, ry + 2, this.leftX + 4, ry + ROW_H - 2,
                            modified ? COLOR_DIRTY : COLOR_DOT_OFF);
                    g.m_280614_(this.f_96547_, entry.label(), this.leftX + 7, ry + 2,
                            modified ? COLOR_DIRTY : COLOR_TEXT_ON, false);
                }
            }
        } finally {
            g.m_280618_();
        }
        renderScrollbar(g);
    }

    private void renderScrollbar(GuiGraphics g) {
        // The scrollbar is drawn only when the content is taller than the track.
        if (maxScroll() <= 0) {
            return;
        }
        int sbLeft = this.leftX + this.listW - SCROLLBAR_W;
        int tt = thumbTop();
        g.m_280509_(sbLeft, this.listTop, sbLeft + SCROLLBAR_W - 1, this.listBottom, 0x50000000);
        g.m_280509_(sbLeft, tt, sbLeft + SCROLLBAR_W - 1, tt + thumbHeight(), COLOR_HINT);
    }

    /** Right-panel read-only rows: tier header, list, string. Editable rows are widgets. */
    private void renderRightLabels(GuiGraphics g) {
        if (this.selected == null) {
            return;
        }
        int fx = this.rightX + 4;
        int fw = this.rightW - 8;
        // shownEntries and shownRowY are filled together in rebuildRightPanel, so index i gives an
        // entry and its row y.
        for (int i = 0; i < this.shownEntries.size(); i++) {
            ConfigEntry e = this.shownEntries.get(i);
            int y = this.shownRowY.get(i);
            // A tier label sits at the row's top y, above the sliders that buildField placed 9 px
            // lower.
            if (e instanceof ConfigEntry.TierEntry) {
                g.m_280614_(this.f_96547_, e.label(), fx, y, COLOR_LABEL, false);
            } else if (e instanceof ConfigEntry.ListEntry<?> le) {
                // Read-only text is drawn 2 px down to line up with the field rows.
                drawReadOnlyRow(g, e, le.display(), fx, fw, y + 2);
            } else if (e instanceof ConfigEntry.StringEntry se) {
                drawReadOnlyRow(g, e, se.display(), fx, fw, y + 2);
            }
        }
        // Shown only when rebuildRightPanel ran out of room before the section's last entry.
        if (this.shownEntries.size() < this.selected.entries().size()) {
            g.m_280614_(this.f_96547_, Component.m_237115_("assaultforce.gui.more_hidden"),
                    fx, this.topY + this.panelH - this.fieldH - 4, COLOR_HINT, false);
        }
    }

    private void drawReadOnlyRow(GuiGraphics g, ConfigEntry e, String value, int rowX, int rowW, int textY) {
        g.m_280614_(this.f_96547_, e.label(), rowX, textY, COLOR_LABEL, false);
        // The value gets the row width left after the label and an 8 px margin; e.g. a 226 px row
        // with an 80 px label leaves 138 px, and a longer value is cut to 132 px plus an ellipsis.
        int maxValueW = rowW - this.f_96547_.m_92852_(e.label()) - LABEL_W - 8;
        if (this.f_96547_.m_92895_(value) > maxValueW) {
            value = this.f_96547_.m_92834_(value, Math.max(8, maxValueW - 6)) + "…";
        }
        // The value is right-aligned to the row's right edge.
        int vx = rowX + rowW - this.f_96547_.m_92895_(value);
        g.m_280056_(this.f_96547_, value, vx, textY, COLOR_TEXT_OFF, false);
    }

    /**
     * Fills the rectangle, then draws a 1 px border along all four edges.
     */
    private static void drawPanel(GuiGraphics g, int x, int y, int w, int h) {
        g.m_280509_(x, y, x + w, y + h, PANEL_BG);
        g.m_280509_(x, y, x + w, y + 1, PANEL_BORDER);
        g.m_280509_(x, y + h - 1, x + w, y + h, PANEL_BORDER);
        g.m_280509_(x, y, x + 1, y + h, PANEL_BORDER);
        g.m_280509_(x + w - 1, y, x + w, y + h, PANEL_BORDER);
    }
}
