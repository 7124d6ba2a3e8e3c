/*
 * Screen with three display states. LOGO shows a prompt and an image over a background. PROCESS
 * lists the debug lines and animates a red progress gauge. ERROR shows a title with the result
 * text wrapped under it. A thread repaints every 50 ms until stopRepaint. Key presses move LOGO to
 * PROCESS through game.start, retry from ERROR through game.restart, or exit through
 * game.exitRequest and the listener. setGauge sets a target percentage, and paint grows the fill
 * by one pixel per frame toward it.
 */
package cg;

import app.screen.CL;

import com.hellomoto.fullscreen.FullCn;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Cv extends FullCn implements Runnable
{

    /**
     * Values of dispState.
     */
    final static int LOGO = 0, PROCESS = 1, ERROR = 2;

    private int screenWidth, screenHeight;

    private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    private int fontHeight = font.getHeight();

    // 调试信息
    private String[] debugMsg = null;

    private int debugIndex;

    /**
     * Raw key codes compared directly in KEYPRESSED, not Canvas game actions.
     */
    private int key_ls = -6;

    private int key_rs = -7;

    private int key_fire = -5;

    // 状态
    private int dispState;

    private CL listener;

    private Cimpl game;

    // 加载的资源
    private Image img_loadstack, img_bg, img_loadchar, img_zifeichar;

    // 填充的长度
    private int fillLen;

    // 实现目标
    private int currentStepPercent = 1;

    /**
     * Text appended by setState in ERROR and cleared on retry.
     */
    private String result = "";

    // 停止重绘的标志
    private boolean about = false;

    public Cv(Cimpl game, CL listener)
    {
        setFullScreenMode(true);
        this.listener = listener;
        this.game = game;
        // Layout uses a fixed 240x320 area, not the canvas's reported size.
        screenWidth = 240;
        screenHeight = 320;
        screenWidth = 240;
        screenHeight = 320;

        // Images are loaded before the repaint thread starts, so the first paint already sees
        // them.
        init();
        System.out.println(screenWidth);
        System.out.println(screenHeight);

        new Thread(this).start();
    }

    public void init()
    {
        try
        {
            img_bg = Image.createImage("/bgx.png");
            img_zifeichar = Image.createImage("/zifeichar.png");
            img_loadchar = Image.createImage("/loadchar.png");
            img_loadstack = Image.createImage("/loadstack.png");
        }
        catch (IOException ex)
        {
            // Images after the failing one stay null; paint checks each one for null before
            // drawing it.
            listener.onEx();
        }

        // One slot per text row, e.g. a 16-pixel font gives 320 / 16 = 20 slots.
        int debugMsgSize = screenHeight / fontHeight;

        debugMsg = new String[debugMsgSize];
    }

    protected void paint(Graphics g)
    {

        g.setFont(font);
        g.setColor(0x000000);
        g.fillRect(0, 0, screenWidth, screenHeight);

        int i, dbIndex = debugIndex;
        int sx = 5, sy = 5;

        if (img_bg != null)
        {
            g.drawImage(img_bg, 0, 0, Graphics.LEFT | Graphics.TOP);
        }

        if (dispState == LOGO)
        {
            drawEffectString(g, "确定", 2, screenHeight - fontHeight, 0xffffff, 0);
            drawEffectString(g, "退出", screenWidth - font.stringWidth("退出") - 2, screenHeight - fontHeight, 0xffffff, 0);

            if (img_zifeichar != null)
            {
                g.drawImage(img_zifeichar, (screenWidth - img_zifeichar.getWidth()) / 2, screenHeight - img_zifeichar.getHeight() - fontHeight, Graphics.LEFT | Graphics.TOP);
            }
        }
        else if (dispState == PROCESS)
        {

            g.setColor(16777215);

            // Reads the array backward starting at debugIndex - 1 and wraps from 0 to the last
            // slot, so each slot is visited once; null slots take no row.
            for (i = 0; i < debugMsg.length; i++)
            {
                if (--dbIndex < 0)
                {
                    dbIndex = debugMsg.length - 1;
                }
                if (debugMsg[dbIndex] != null)
                {
                    g.drawString(debugMsg[dbIndex], sx, sy, Graphics.LEFT | Graphics.TOP);
                    sy += fontHeight;
                }
            }
            if (img_loadstack != null)
            {
                int gagueSy = screenHeight - img_loadstack.getHeight() - fontHeight;
                int gagueSx = (screenWidth - img_loadstack.getWidth()) / 2;
                g.drawImage(img_loadstack, gagueSx, gagueSy, Graphics.LEFT | Graphics.TOP);

                // The fill is inset 2 pixels on every side, so its full width is the image width
                // minus 4.
                int fillSx = gagueSx + 2;
                int fillSy = gagueSy + 2;
                int fillHeight = img_loadstack.getHeight() - 4;

                g.setColor(0xFF0000);
                g.fillRect(fillSx, fillSy, fillLen, fillHeight);

                // Example: a 104-pixel image gives an inner width of 100; at 50 percent the target
                // is 50, reached one pixel per 50 ms frame.
                if ((img_loadstack.getWidth() - 4) * currentStepPercent / 100 > fillLen)
                {
                    fillLen++;
                }

                if (img_loadchar != null)
                {
                    int loadcharSy = gagueSy - img_loadchar.getHeight() - 5;
                    int loadcharSx = (screenWidth - img_loadchar.getWidth()) / 2;

                    g.drawImage(img_loadchar, loadcharSx, loadcharSy, Graphics.LEFT | Graphics.TOP);
                }
            }
        }
        else
        {
            if (dispState == ERROR)
            {

                g.setColor(0xFFFF00);
                String s = "计费失败";

                int ssy = (screenHeight - fontHeight) / 2;

                drawEffectString(g, s, (screenWidth - font.stringWidth(s)) / 2, ssy, 0xffffff, 0);

                ssy += fontHeight;

                // Splits result into chunks of at most 10 characters, one row each; 23 characters
                // give rows of 10, 10 and 3.
                for (int index = 0; index < result.length();)
                {
                    int drawLen = Math.min(10, result.length() - index);
                    String re = result.substring(index, index + drawLen);
                    drawEffectString(g, re, (screenWidth - font.stringWidth(re)) / 2, ssy, 0xffffff, 0);
                    index += drawLen;
                    ssy += fontHeight;
                }

                drawEffectString(g, "重试", 2, screenHeight - fontHeight, 0xffffff, 0);
                drawEffectString(g, "退出", screenWidth - font.stringWidth("退出") - 2, screenHeight - fontHeight, 0xffffff, 0);
            }
        }

    }

    public void run()
    {
        while (!about)
        {
            repaint();
            serviceRepaints();
            try
            {
                Thread.sleep(50);
            }
            catch (InterruptedException ex)
            {
                ex.printStackTrace();
            }
        }
    }

    public void setState(int state, String des)
    {
        dispState = state;
        // Any state except LOGO drops the logo image, which paint draws only in LOGO.
        if (state != 0)
        {
            img_zifeichar = null;
            System.gc();
        }

        if (des != null)
        {
            // Only ERROR keeps the text; it also drops the background, so the error screen draws
            // on black.
            if (state == ERROR)
            {
                img_bg = null;
                result += des;
            }
        }
    }

    protected void KEYPRESSED(int keyCode)
    {
        if (keyCode == key_ls || keyCode == key_fire || keyCode == Canvas.KEY_NUM5)
        {
            if (dispState == LOGO)
            {
                // An empty string is not null, but PROCESS appends nothing.
                setState(PROCESS, "");
                game.start();
            }
            else if(dispState == ERROR){
                result = "";
                game.restart();
                // setGauge snaps the fill to the old target's width and sets the target to 1;
                // because paint only grows the fill, the bar stays there until a larger target is
                // set.
                setGauge(1);
            }
        }
        else if (keyCode == key_rs)
        {
        	// The exit key is ignored while loading.
        	if (dispState == PROCESS)
        		return;
            game.exitRequest();
            listener.onEx();
        }
    }

    public void setGauge(int nextPersent)
    {
        if (img_loadstack == null)
        {
            return;
        }

        int fillTotleLen = img_loadstack.getWidth() - 4;

        // Example: an inner width of 100 with the old target at 40 jumps the fill to 40 before the
        // new target is stored.
        fillLen = fillTotleLen * currentStepPercent / 100;

        currentStepPercent = nextPersent;
    }

    private void drawEffectString(Graphics g, String s, int sx, int sy,
            int insideColor, int outsideColor)
    {

        // Drawing the string at four one-pixel offsets in the outline colour, then once on top,
        // gives it an outline.
        g.setColor(outsideColor);
        g.drawString(s, sx - 1, sy, Graphics.TOP | Graphics.LEFT);
        g.drawString(s, sx + 1, sy, Graphics.TOP | Graphics.LEFT);
        g.drawString(s, sx, sy + 1, Graphics.TOP | Graphics.LEFT);
        g.drawString(s, sx, sy - 1, Graphics.TOP | Graphics.LEFT);

        g.setColor(insideColor);
        g.drawString(s, sx, sy, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * With every image null, paint still fills the screen black and draws the text.
     */
    public void releaseSource()
    {
        img_loadstack = null;
        img_bg = null;
        img_loadchar = null;
        img_zifeichar = null;

        System.gc();
    }

    public void stopRepaint()
    {
        about = true;
    }
}
