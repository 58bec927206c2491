/*
 * Client screen that lists the /assault subcommands in a scrollable, clipped panel. init lays out
 * the panel and creates a copy button and a fill-in button for each command row. placeRowButtons
 * keeps those buttons aligned with their rows at the current scroll, and render draws the rows,
 * the hover highlight, the tooltip and a short-lived status line. scroll is the shared pixel
 * offset: mouse-wheel handling changes it, and both button placement and drawing subtract it. Copy
 * and fill-in both put the command on the clipboard, and fill-in also leaves for a chat box
 * prefilled with it.
 */
package com.brivabex.assaultforce.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * 指令列表界面：列出 /assault 子指令，悬停显示说明；每行可复制指令，或在世界中直接填入聊天栏。
 */
@OnlyIn(Dist.CLIENT)
public class AssaultCommandsScreen extends Screen {

    private static final int PANEL_BG = 0xC0101010;
    private static final int PANEL_BORDER = 0xFF5A5A5A;
    private static final int COLOR_TITLE = 0xFFE0E0E0;
    private static final int COLOR_HINT = 0xFF9A9A9A;
    private static final int COLOR_CMD = 0xFFFFD080;
    private static final int COLOR_HOVER_BG = 0x40FFFFFF;

    /**
     * Row height in pixels; rows, button positions, hover tests and scroll steps all use it.
     */
    private static final int ROW_H = 13;
    private static final int SCROLLBAR_W = 6;

    private record Cmd(String command, String descKey) {}

    private static final List<Cmd> COMMANDS = List.of(
            new Cmd("/assault status", "assaultforce.cmd.status"),
            new Cmd("/assault wave <1-6>", "assaultforce.cmd.wave"),
            new Cmd("/assault wave next", "assaultforce.cmd.wave.next"),
            new Cmd("/assault guerrilla <n>", "assaultforce.cmd.guerrilla"),
            new Cmd("/assault tier <1-6>", "assaultforce.cmd.tier"),
            new Cmd("/assault kill", "assaultforce.cmd.kill"),
            new Cmd("/assault reset", "assaultforce.cmd.reset"),
            new Cmd("/assault teleport", "assaultforce.cmd.teleport"),
            new Cmd("/assault gift", "assaultforce.cmd.gift"),
            new Cmd("/assault gift unlock", "assaultforce.cmd.gift.unlock"),
            new Cmd("/assault gift lock", "assaultforce.cmd.gift.lock"),
            new Cmd("/assault spawnprobe [n]", "assaultforce.cmd.spawnprobe"),
            new Cmd("/assault t6reward", "assaultforce.cmd.t6reward"));

    private final Screen parent;

    /**
     * Layout computed in init and read by scrolling and rendering; listTop and listBottom bound
     * the clipped list area.
     */
    private int panelX;
    private int panelY;
    private int panelW;
    private int panelH;
    private int listTop;
    private int listBottom;
    /**
     * Pixel offset of the list, kept between 0 and the content height minus the viewport.
     */
    private int scroll;

    /**
     * Parallel lists indexed by command row; placeRowButtons reads both at the same index.
     */
    private final List<Button> copyButtons = new ArrayList<>();
    private final List<Button> transcribeButtons = new ArrayList<>();

    private Component status = Component.m_237119_();
    /**
     * Time in milliseconds of the last setStatus; render hides the status 4 seconds later.
     */
    private long statusTime;

    public AssaultCommandsScreen(Screen parent) {
        super(Component.m_237115_("assaultforce.gui.commands.title"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        // The panel is at most 520×240 and leaves 40 px across and 70 px down for the title, back
        // button and hint lines; a 320×200 screen gives 280×130.
        this.panelW = Math.min(this.f_96543_ - 40, 520);
        this.panelH = Math.min(this.f_96544_ - 70, 240);
        this.panelX = this.f_96543_ / 2 - this.panelW / 2;
        this.panelY = Math.max(20, (this.f_96544_ - this.panelH) / 2 - 6);

        int btnW = 58;
        int btnH = 12;
        // Two 58-px buttons with a 4-px gap end 8 px inside the panel's right edge.
        int copyX = this.panelX + this.panelW - 8 - btnW * 2 - 4;
        // The 13 rows need 169 px, and the viewport listBottom - listTop equals panelH - 24, so
        // the 130-px panel above gets 106 px and must scroll.
        this.listTop = this.panelY + 18;
        this.listBottom = this.panelY + this.panelH - 6;
        // init runs again on every resize, after the screen's widgets were cleared.
        this.copyButtons.clear();
        this.transcribeButtons.clear();

        for (int i = 0; i < COMMANDS.size(); i++) {
            final Cmd cmd = COMMANDS.get(i);
            int y = this.listTop + i * ROW_H + 1;
            // Every row gets its buttons; placeRowButtons moves them with the scroll and hides
            // those of rows not wholly inside the list area.
            Button copy = Button.m_253074_(Component.m_237115_("assaultforce.gui.commands.copy"),
                            b -> this.doCopy(cmd))
                    .m_252987_(copyX, y, btnW, btnH).m_253136_();
            this.copyButtons.add(copy);
            this.m_142416_(copy);

            // 不在世界中时填入按钮仍显示，但处于禁用状态
            boolean inWorld = this.f_96541_ != null && this.f_96541_.f_91074_ != null;
            Button transcribe = Button.m_253074_(Component.m_237115_("assaultforce.gui.commands.transcribe"),
                            b -> this.doTranscribe(cmd))
                    .m_252987_(copyX + btnW + 4, y, btnW, btnH).m_253136_();
            transcribe.f_93623_ = inWorld;
            this.transcribeButtons.add(transcribe);
            this.m_142416_(transcribe);
        }
        // Applies the current scroll, which survives a resize, so the new buttons match the rows'
        // current positions.
        placeRowButtons();

        // 返回按钮
        this.m_142416_(Button.m_253074_(Component.m_237115_("assaultforce.gui.button.back"), b -> this.m_7379_())
                .m_252987_(this.f_96543_ / 2 - 60, this.panelY + this.panelH + 6, 120, 20).m_253136_());
    }

    private void doCopy(Cmd cmd) {
        if (this.f_96541_ == null) {
            return;
        }
        this.f_96541_.f_91068_.m_90911_(cmd.command());
        this.setStatus(Component.m_237110_("assaultforce.gui.commands.status.copied", cmd.command()));
    }

    // 把指令复制到剪贴板，回到上级界面后打开预填该指令的聊天栏（不发送）
    private void doTranscribe(Cmd cmd) {
        if (this.f_96541_ == null || this.f_96541_.f_91074_ == null) {
            return;
        }
        this.f_96541_.f_91068_.m_90911_(cmd.command());
        this.f_96541_.m_91152_(this.parent);
        this.f_96541_.m_91152_(new ChatScreen(cmd.command()));
    }

    private void setStatus(Component message) {
        this.status = message;
        this.statusTime = System.currentTimeMillis();
    }

    @Override
    public void m_7379_() {
        if (this.f_96541_ != null) {
            this.f_96541_.m_91152_(this.parent);
        }
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Each wheel notch moves 26 px (two rows), upward for a positive delta, clamped to [0,
        // max]; 169 px of content in a 106-px viewport gives a max of 63.
        int content = COMMANDS.size() * ROW_H;
        int viewport = this.listBottom - this.listTop;
        int max = Math.max(0, content - viewport);
        this.scroll = Mth.m_14045_(this.scroll - (int) (delta * ROW_H * 2), 0, max);
        placeRowButtons();
        return true;
    }

    /** Puts each row's buttons beside the row at the current scroll, shown only while they fit in the list area. */
    private void placeRowButtons() {
        for (int i = 0; i < this.copyButtons.size(); i++) {
            int y = this.listTop + i * ROW_H + 1 - this.scroll;
            // A button shows only if its whole height fits between listTop and listBottom, so rows
            // cut by the clip edge have no buttons.
            boolean shown = y >= this.listTop && y + this.copyButtons.get(i).m_93694_() <= this.listBottom;
            for (Button b : List.of(this.copyButtons.get(i), this.transcribeButtons.get(i))) {
                b.m_253211_(y);
                b.f_93624_ = shown;
            }
        }
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        drawPanel(graphics, this.panelX, this.panelY, this.panelW, this.panelH);

        graphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, Math.max(4, this.panelY - 12),
                COLOR_TITLE);

        int buttonsW = 116;
        // Room for the command text is the panel width minus 146 px for the buttons, margins and
        // scrollbar strip; a 520-px panel gives 374.
        int nameMaxW = this.panelX + this.panelW - 8 - buttonsW - 4 - (this.panelX + 6) - SCROLLBAR_W - 6;
        // 裁剪到列表区域，滚动时行不越出面板
        graphics.m_280588_(this.panelX + 1, this.listTop, this.panelX + this.panelW - 1, this.listBottom);
        // The finally ends the clip even if drawing a row throws, so the widgets and text drawn
        // later are not clipped.
        try {
            for (int i = 0; i < COMMANDS.size(); i++) {
                Cmd cmd = COMMANDS.get(i);
                int y = this.listTop + i * ROW_H + 1 - this.scroll;
                // Rows wholly outside the list area are skipped; partly visible ones are drawn and
                // clipped.
                if (y + ROW_H < this.listTop || y > this.listBottom) {
                    continue;
                }
                // Hover is tested only on the row's visible part, so the mouse outside the list
                // can't highlight a row cut by the clip edge.
                boolean hovered = mouseX >= this.panelX + 4 && mouseX < this.panelX + 4 + nameMaxW
                        && mouseY >= Math.max(y, this.listTop) && mouseY < Math.min(y + ROW_H, this.listBottom);
                if (hovered) {
                    graphics.m_280509_(this.panelX + 3, y, this.panelX + 6 + nameMaxW, y + ROW_H - 1,
                            COLOR_HOVER_BG);
                }
                int textY = y + 3;
                graphics.m_280614_(this.f_96547_, Component.m_237113_(cmd.command()), this.panelX + 6, textY, COLOR_CMD,
                    false);
            }
        } finally {
            graphics.m_280618_();
        }

        // 控件由 WidgetPainter 绘制
        WidgetPainter.renderWidgets(this, graphics, mouseX, mouseY, partialTick);

        // 悬停在指令行上时显示说明
        int hoverIndex = (mouseY - this.listTop + this.scroll) / ROW_H;
        if (mouseY >= this.listTop && mouseY < this.listBottom && hoverIndex >= 0 && hoverIndex < COMMANDS.size()
                && mouseX >= this.panelX + 4 && mouseX < this.panelX + this.panelW - 8 - buttonsW - 8) {
            graphics.m_280557_(this.f_96547_, Component.m_237115_(COMMANDS.get(hoverIndex).descKey()), mouseX,
                    mouseY);
        }

        graphics.m_280653_(this.f_96547_, Component.m_237115_("assaultforce.gui.commands.hint"), this.f_96543_ / 2,
                this.panelY + this.panelH + 30, COLOR_HINT);

        // The status line is shown for 4000 ms after setStatus.
        if (!this.status.getString().isEmpty() && System.currentTimeMillis() - this.statusTime < 4000L) {
            graphics.m_280653_(this.f_96547_, this.status, this.f_96543_ / 2, this.panelY + this.panelH + 42,
                    0xFFFFFF);
        }
    }

    /**
     * Fills the translucent background first, then draws 1-px border strips on the top, bottom,
     * left and right edges over it.
     */
    private static void drawPanel(GuiGraphics graphics, int x, int y, int w, int h) {
        graphics.m_280509_(x, y, x + w, y + h, PANEL_BG);
        graphics.m_280509_(x, y, x + w, y + 1, PANEL_BORDER);
        graphics.m_280509_(x, y + h - 1, x + w, y + h, PANEL_BORDER);
        graphics.m_280509_(x, y, x + 1, y + h, PANEL_BORDER);
        graphics.m_280509_(x + w - 1, y, x + w, y + h, PANEL_BORDER);
    }

}
