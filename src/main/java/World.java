import javax.microedition.lcdui.Image;

/**
 * The in-game screen and the static state of the map and of the shared screen images.
 */
public final class World extends GameScreen implements Drawable {
    // Shared images; their art is missing, so they start as blank placeholders of the sizes the
    // drawing code cuts from them.
    public static Image barImage = Game.blankImage(29, 162);
    public static Image softKeyImage = Game.blankImage(70, 24);
    public static Image softKeyActiveImage = Game.blankImage(70, 24);
    public static Image normalIcon = Game.blankImage(72, 22);
    public static Image selectedIcon = Game.blankImage(72, 22);

    // The boot-screen background: shown while enabled, scrolled one step a frame.
    public static boolean backgroundEnabled;
    public static int scrollOffset;
    public static int viewHeight;
    public static Object loadedObject;
    // Item option templates by id.
    public static BookInfo[] bookInfos = new BookInfo[0];
    // Body-part sets by part id. The part art is missing, so each set is a blank one whose
    // frames all stand at the part's origin.
    public static SlotArray[] slotArrays = new SlotArray[30];
    // The centred popup panel of the boot screens.
    public static int x;
    public static int y;
    public static int width;
    public static int height;
    // Characters and mobs on the map; a dead mob removes itself from mobs.
    public static SyncVector chars = new SyncVector();
    public static SyncVector mobs = new SyncVector();
    // NPCs and the items lying on the map.
    public static SyncVector npcs = new SyncVector();
    public static SyncVector groundItems = new SyncVector();
    // The map's decoration images (SpriteDraw) on the tile grid.
    public static SyncVector decorations = new SyncVector();
    // Path mode, cleared when the joystick picks a direction; ready hides the top banner.
    public static int pathFlag;
    public static boolean ready;
    /**
     * -1 means no kind is selected.
     */
    private static byte selectedKind = -1;
    // The player's walk step and jump speed in pixels a frame.
    private static final int STEP = 4;
    private static final int JUMP = 14;
    private final TargetPointer joystick = new TargetPointer();
    private boolean steering;
    // The position last sent to the server.
    private int sentX;
    private int sentY;
    // Effect animations by id. Their art and frame data are missing, so each is a blank one-frame
    // animation.
    public static Path[] sprites = new Path[256];
    // Damage numbers over hit mobs: {x, y, amount, frame shown}.
    public static SyncVector damages = new SyncVector();
    // Experience needed per level.
    public static long[] levelExpTable = new long[] { 1 };
    // The arena match timer.
    private static final MatchState matchState = new MatchState();

    public static final class MatchState {
        public int timeLimit;
        public int startSecond;
    }

    // The party (CacheEntry), the leader first.
    public static SyncVector partyMembers = new SyncVector();
    // The upgrade tables by level (item option templates are bookInfos): three pairs of costs (picked
    // by Post.usesEvenCosts, usesCategoryOneCosts, usesOddCosts) and a third value.
    public static int[] evenGemCosts = new int[0];
    public static int[] evenMoneyCosts = new int[0];
    public static int[] categoryOneGemCosts = new int[0];
    public static int[] categoryOneMoneyCosts = new int[0];
    public static int[] oddGemCosts = new int[0];
    public static int[] oddMoneyCosts = new int[0];
    public static int[] frameDelays = new int[0];
    // The item being upgraded and its materials; the server's answer clears pendingItems[0].
    public static Post selected;
    public static Post[] pendingItems = new Post[18];
    // Units of the quest's refill left, out of 10.
    public static int remaining;
    // Live HomingMissile and Particle objects.
    public static SyncVector missiles = new SyncVector();
    public static SyncVector particles = new SyncVector();
    // The arrow images of the player's shots.
    private static final LookupTable ARROWS = new LookupTable();
    // The selected skill in Char.skills.
    int skillIndex;
    // The players in each zone of the map.
    public int[] zonePlayerCounts = new int[0];
    // The camera window in map pixels.
    public static int clipX;
    public static int clipY;
    public static int clipWidth;
    public static int clipHeight;
    // Map bounds in tiles.
    public static int bottomEdge;
    public static int leftEdge;
    public static int rightEdge;
    // Heavy-hit flash on the player: its strength and how many frames it lasts.
    public static int playerHit;
    public static int playerHitDelay;
    // Missile sheet (31x23 cells) and trail strips; missing art, blank placeholders.
    public static Image effectImage = Game.blankImage(31, 23 * 8);
    public static Image spriteA = Game.blankImage(3, 3 * 8);
    public static Image spriteB = Game.blankImage(20, 20 * 8);
    public static Image spriteC = Game.blankImage(14, 15 * 8);
    public static Image spriteD = Game.blankImage(8, 8 * 8);
    public static Image spriteE = Game.blankImage(8, 8 * 8);
    public static Image spriteF = Game.blankImage(14, 14 * 8);

    static {
        // Every id from 0 to 255 gets an animation, so a lookup by any byte-sized id never finds
        // null.
        for (int i = 0; i < sprites.length; i++) {
            sprites[i] = new Path();
            sprites[i].frames = new FrameData[] { new FrameData() };
        }
        // Same for all 30 part ids: each set is filled so its slots are never null.
        for (int i = 0; i < slotArrays.length; i++) {
            slotArrays[i] = new SlotArray(1);
            for (int k = 0; k < slotArrays[i].slots.length; k++) {
                slotArrays[i].slots[k] = new SlotInfo();
            }
        }
    }

    public static void setSize(int w, int h) {
        width = w;
        height = h;
    }

    // The one in-game screen (the relogin compares the current screen with it).
    public static World gameScreen;

    /**
     * Synchronized, so two threads asking at once cannot create two screens.
     */
    public static synchronized World getInstance() {
        if (gameScreen == null) {
            gameScreen = new World();
        }
        return gameScreen;
    }

    public static void setEnabled(boolean on) {
        backgroundEnabled = on;
    }

    /**
     * The left soft key opens the menu, the middle one uses the selected skill, the right one
     * steps to the next zone of the map.
     */
    private World() {
        super.leftAction = new UiElement(Messages.menuLabel, this, 3, null);
        super.middleAction = new UiElement(Messages.attackLabel, this, 2, null);
        super.rightAction = new UiElement(Messages.zoneLabel, this, 1, null);
    }

    /**
     * One frame in the map: the joystick, the player's walk and jump, the mobs, the NPCs and the
     * camera. The joystick runs while the pointer is down and once after it lifts, so keys held
     * meanwhile keep their direction flags.
     */
    public final void update() {
        // steering keeps the value of pointerDown from the previous frame. After a lift it is
        // still true for one frame, so the joystick runs once more and then stops.
        if (Game.pointerDown || steering) {
            joystick.update();
            steering = Game.pointerDown;
        }
        Char player = Char.getInstance();
        int oldX = player.posX;
        int oldY = player.posY;
        // Keys 1 and 3 move sideways and also jump below.
        if (Game.heldKeys[4] || Game.heldKeys[1]) {
            player.posX -= STEP;
            player.direction = -1;
        }
        // With both directions held, the steps cancel out and direction ends as 1.
        if (Game.heldKeys[6] || Game.heldKeys[3]) {
            player.posX += STEP;
            player.direction = 1;
        }
        // A jump starts only while fallSpeed is 0, so holding the key mid-air adds no lift. A
        // negative speed starts the jump.
        if ((Game.heldKeys[2] || Game.heldKeys[1] || Game.heldKeys[3]) && player.fallSpeed == 0) {
            player.fallSpeed = -JUMP;
        }
        // Clamped to 0..maxX-1 before player.update, so the update always starts inside the map.
        player.posX = Math.max(0, Math.min(player.posX, GameState.maxX - 1));
        player.update();
        if (player.posX != oldX || player.posY != oldY) {
            // Shifts the trail back one slot and drops the oldest point. Slot 0 receives the
            // newest position. The trail only records positions that changed.
            for (int i = Game.trail.length - 1; i > 0; i--) {
                Game.trail[i].x = Game.trail[i - 1].x;
                Game.trail[i].y = Game.trail[i - 1].y;
            }
            Game.trail[0].x = (short) player.posX;
            Game.trail[0].y = (short) player.posY;
        }
        // The position goes to the server every fourth frame while moving, and once it stops.
        if ((player.posX != sentX || player.posY != sentY) && (Game.tickCount % 4 == 0 || player.posX == oldX && player.posY == oldY)) {
            // Remembering the sent position stops the same position from being sent again every
            // fourth frame.
            sentX = player.posX;
            sentY = player.posY;
            ActionSender.getInstance().sendPosition();
        }
        if (Game.pressed[0] && player.skills.size() > 0) {
            // Wraps to the first skill after the last one.
            skillIndex = (skillIndex + 1) % player.skills.size();
            TimedEffect chosen = (TimedEffect) player.skills.elementAt(skillIndex);
            // a buff acts as soon as it is chosen, so it goes to the server when it is used
            if (chosen.template.kind != 2) {
                ActionSender.getInstance().selectSkill(chosen.template.skillId);
            }
        }
        if (Game.pointerPressed) {
            // a tap on a mob attacks it
            SyncVector list = mobs;
            for (int i = 0; i < list.size(); i++) {
                ActorController mob = (ActorController) list.elementAt(i);
                // Pointer coordinates are screen pixels. Adding clipX and clipY makes them map
                // pixels. The hit box is centred on posX and stands on posY.
                if (TrigTables.isPointInRect(Game.pointerX + clipX, Game.pointerY + clipY, mob.posX - mob.width / 2, mob.posY - mob.height, mob.width, mob.height)) {
                    useSkill(mob);
                    // Only the first mob under the tap is attacked.
                    break;
                }
            }
            // a tap on a ground item picks it up, one on another character offers a party
            list = groundItems;
            // There is no break here, so every item under the tap is requested.
            for (int i = 0; i < list.size(); i++) {
                Sprite item = (Sprite) list.elementAt(i);
                if (TrigTables.isPointInRect(Game.pointerX + clipX, Game.pointerY + clipY, item.x - 8, item.y - 12, 16, 16)) {
                    ActionSender.getInstance().pickUp(item.id);
                }
            }
            list = chars;
            for (int i = 0; i < list.size(); i++) {
                Char other = (Char) list.elementAt(i);
                if (TrigTables.isPointInRect(Game.pointerX + clipX, Game.pointerY + clipY, other.posX - other.hitHalfWidth, other.posY - other.height, other.hitHalfWidth * 2, other.height)) {
                    MessageBox box = new MessageBox();
                    box.setText(other.label, new UiElement(Messages.inviteLabel, this, 4, other), null, new UiElement(Messages.CLOSE_LABEL, Game.mainListener, 8882, null));
                    // Each character hit replaces the dialog, so the last one in chars stays open.
                    Game.activeDialog = box;
                }
            }
            // a tap on an NPC asks it to talk
            list = npcs;
            for (int i = 0; i < list.size(); i++) {
                AnimatedTile npc = (AnimatedTile) list.elementAt(i);
                if (TrigTables.isPointInRect(Game.pointerX + clipX, Game.pointerY + clipY, npc.posX - 12, npc.posY - npc.height, 24, npc.height)) {
                    // The NPC is sent by the index of its template, matched by identity.
                    for (int k = 0; k < AnimatedTile.templates.length; k++) {
                        if (AnimatedTile.templates[k] == npc.template) {
                            ActionSender.getInstance().talk(k);
                        }
                    }
                }
            }
        }
        SyncVector list = mobs;
        // Runs backward because a mob that dies during update removes itself from mobs.
        for (int i = list.size() - 1; i >= 0; i--) {
            // the message handler changes a mob under the same lock
            ActorController mob = (ActorController) list.elementAt(i);
            synchronized (mob) {
                mob.update();
            }
        }
        list = npcs;
        for (int i = 0; i < list.size(); i++) {
            ((AnimatedTile) list.elementAt(i)).update();
        }
        list = EffectBase.activeEffects;
        for (int i = list.size() - 1; i >= 0; i--) {
            // A tick can remove more than its own effect, so i can end up past the end. The check
            // skips those indexes.
            if (i < list.size()) {
                ((EffectBase) list.elementAt(i)).tick();
            }
        }
        list = missiles;
        // Backward, so an element removed during its own update does not cause the next one to be
        // skipped.
        for (int i = list.size() - 1; i >= 0; i--) {
            ((HomingMissile) list.elementAt(i)).update();
        }
        list = particles;
        for (int i = list.size() - 1; i >= 0; i--) {
            ((Particle) list.elementAt(i)).update();
        }
        // buffs that ran out go
        list = player.buffs;
        // Backward, so removeElementAt does not shift the buffs that have not been checked yet.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (buffTimeLeft((EffectSlot) list.elementAt(i)) <= 0) {
                list.removeElementAt(i);
            }
        }
        // The camera is updated last, so it follows the position reached in this frame.
        updateCamera();
    }

    /**
     * '#' raises or drops the PK flag.
     */
    public final void onKeyPressed(int key) {
        if (key == '#') {
            Char player = Char.getInstance();
            // Toggles between 3 (PK flag up) and 0. Any other value also becomes 3.
            player.actionType = player.actionType == 3 ? 0 : 3;
            ActionSender.getInstance().setPkFlag(player.actionType);
        }
    }

    /**
     * Uses the selected skill. Nothing is sent while it cools down. A buff is cast by sending its
     * choice; an attack skill hits the picked mob, or else the targets in its range: with the PK
     * flag up the characters there, otherwise the live mobs, nearest first.
     */
    final void useSkill(ActorController picked) {
        Char player = Char.getInstance();
        if (player.skills.size() == 0) {
            return;
        }
        // The modulo keeps the index valid if the skill list shrank after skillIndex was set.
        TimedEffect skill = (TimedEffect) player.skills.elementAt(skillIndex % player.skills.size());
        if (skill.isCoolingDown()) {
            return;
        }
        // A buff starts its cooldown and only sends its choice. It needs no target.
        if (skill.template.kind == 2) {
            skill.startTime = System.currentTimeMillis();
            ActionSender.getInstance().selectSkill(skill.template.skillId);
            return;
        }
        SyncVector targetMobs = new SyncVector();
        SyncVector targetChars = new SyncVector();
        if (picked != null) {
            targetMobs.addElement(picked);
        } else {
            // With the PK flag up, characters are tried first. Mobs are used only when no
            // character is in range.
            if (player.actionType == 3) {
                findTargets(chars, skill, targetChars);
            }
            if (targetChars.isEmpty()) {
                findTargets(mobs, skill, targetMobs);
            }
        }
        // Nothing in range: the skill is not used and its cooldown does not start.
        if (targetMobs.isEmpty() && targetChars.isEmpty()) {
            return;
        }
        skill.startTime = System.currentTimeMillis();
        if (!targetMobs.isEmpty()) {
            // one mob gets a shot flying at it; several are joined by a chain of lightning
            player.target = (ActorController) targetMobs.elementAt(0);
            if (targetMobs.size() == 1) {
                SpriteMover shot = new SpriteMover(player, ARROWS);
                shot.posX = player.posX;
                shot.posY = player.posY - player.height / 2;
                shot.stepsLeft = 20;
                player.shot = shot;
            } else {
                SyncVector cells = new SyncVector();
                for (int i = 0; i < targetMobs.size(); i++) {
                    ActorController mob = (ActorController) targetMobs.elementAt(i);
                    cells.addElement(new TileCell(mob.posX, mob.posY - mob.height / 2));
                }
                PathFollower.start(cells, new TileCell(player.posX, player.posY - player.height / 2), 0xFFFFFF);
            }
        }
        // The last argument is 1 when only mobs are hit and 2 when characters are hit.
        ActionSender.getInstance().sendAttack(targetMobs, targetChars, targetChars.isEmpty() ? 1 : 2);
    }

    /**
     * Fills found with the characters or live mobs of list within the skill's range of the player
     * (width across, height up and down), nearest first, at most the skill's target count.
     */
    static void findTargets(SyncVector list, TimedEffect skill, SyncVector found) {
        Char player = Char.getInstance();
        for (int i = 0; i < list.size(); i++) {
            Object o = list.elementAt(i);
            int x;
            int y;
            if (o instanceof ActorController) {
                ActorController mob = (ActorController) o;
                // States 0 and 1 are dead and dying, so those mobs are skipped, as are mobs with
                // no HP.
                if (mob.hp <= 0 || mob.state == 0 || mob.state == 1) {
                    continue;
                }
                x = mob.posX;
                y = mob.posY;
            } else {
                x = ((Char) o).posX;
                y = ((Char) o).posY;
            }
            // Only horizontal distance decides the order. Vertical distance only filters by range.
            int distance = TrigTables.abs(x - player.posX);
            if (distance > skill.rangeX || TrigTables.abs(y - player.posY) > skill.rangeY) {
                continue;
            }
            int at = 0;
            // Inserts after every entry at the same or a smaller distance, so found stays
            // nearest-first and ties keep list order. Example: distances 5 and 10 with a new 5
            // gives 5, 5, 10.
            while (at < found.size() && TrigTables.abs(distanceX(found.elementAt(at)) - player.posX) <= distance) {
                at++;
            }
            found.insertElementAt(o, at);
        }
        // Drops the farthest entries until the count fits. A limit of 0 leaves the list empty.
        while (found.size() > skill.getMaxTargets()) {
            found.removeElementAt(found.size() - 1);
        }
    }

    private static int distanceX(Object o) {
        return o instanceof ActorController ? ((ActorController) o).posX : ((Char) o).posX;
    }

    /**
     * Seconds left of a buff.
     */
    static int buffTimeLeft(EffectSlot buff) {
        // Example: duration 30, started at second 1000, now 1012 gives 18. The result goes
        // negative once the buff has expired.
        return buff.durationSeconds - ((int) (System.currentTimeMillis() / 1000L) - buff.startSecond);
    }

    /**
     * Shows a damage number over a hit mob for a moment.
     */
    public static void addDamage(int x, int y, int amount) {
        // The current tick is stored so paint can age the number and drop it after 20 frames.
        damages.addElement(new int[] { x, y, amount, Game.tickCount });
    }

    /**
     * Keeps the camera window on the player, inside the map.
     */
    public static void updateCamera() {
        Char player = Char.getInstance();
        clipWidth = Game.screenWidth;
        clipHeight = Game.screenHeight;
        // max is applied after min, so on a map narrower than the screen clipX is 0. Example: maxX
        // 1000, width 240, player at 950 gives min(830, 760) = 760.
        clipX = Math.max(0, Math.min(player.posX - clipWidth / 2, GameState.maxX - clipWidth));
        clipY = Math.max(0, Math.min(player.posY - clipHeight / 2, TileMap.rows * TileMap.TILE_SIZE - clipHeight));
    }

    /**
     * The map seen through the camera: the ground tiles, decorations and exits, the ground items,
     * the NPCs, the mobs, the characters and the player (their art is missing, so they are plain
     * blocks and frames); then the banner and the soft keys.
     */
    public void paint(ScaledGraphics g) {
        Game.clearScreen(g);
        // From here on, drawing uses map pixels. The translate is undone before the HUD.
        g.translate(-clipX, -clipY);
        g.setColor(0x336633);
        // Starts at the first visible row and stops at the map edge or the bottom of the camera.
        // The columns loop works the same way.
        for (int row = clipY / TileMap.TILE_SIZE; row < TileMap.rows && row * TileMap.TILE_SIZE < clipY + clipHeight; row++) {
            for (int col = clipX / TileMap.TILE_SIZE; col < TileMap.columns && col * TileMap.TILE_SIZE < clipX + clipWidth; col++) {
                // Tiles with flag 2 set are drawn as ground blocks.
                if ((TileMap.tiles[row * TileMap.columns + col] & 2) != 0) {
                    g.fillScaledRect(col * TileMap.TILE_SIZE, row * TileMap.TILE_SIZE, TileMap.TILE_SIZE, TileMap.TILE_SIZE);
                }
            }
        }
        SyncVector list = decorations;
        for (int i = 0; i < list.size(); i++) {
            ((SpriteDraw) list.elementAt(i)).draw(g);
        }
        g.setColor(0x6666FF);
        for (int i = 0; i < GameState.exits.length; i++) {
            g.drawScaledRect(GameState.exits[i][0], GameState.exits[i][1], GameState.exits[i][2] - 1, GameState.exits[i][3] - 1);
        }
        list = groundItems;
        g.setColor(0xFFFF00);
        for (int i = 0; i < list.size(); i++) {
            Sprite item = (Sprite) list.elementAt(i);
            g.drawScaledRect(item.x - 4, item.y - 8, 8, 8);
        }
        list = npcs;
        for (int i = 0; i < list.size(); i++) {
            ((AnimatedTile) list.elementAt(i)).paint(g);
        }
        list = mobs;
        g.setColor(0xFF6666);
        for (int i = 0; i < list.size(); i++) {
            ActorController mob = (ActorController) list.elementAt(i);
            // the mob art is missing: a blank frame of the mob's size stands for its body
            if (mob.isVisible()) {
                g.drawScaledRect(mob.posX - mob.width / 2, mob.posY - mob.height, mob.width, mob.height);
            }
            // paintMob runs even when the body is hidden.
            mob.paintMob(g);
        }
        list = chars;
        for (int i = 0; i < list.size(); i++) {
            ((Char) list.elementAt(i)).paint(g);
        }
        // The player is drawn after the other characters, so it shows on top.
        Char.getInstance().paint(g);
        list = EffectBase.activeEffects;
        for (int i = 0; i < list.size(); i++) {
            ((EffectBase) list.elementAt(i)).render(g);
        }
        list = particles;
        for (int i = 0; i < list.size(); i++) {
            ((Particle) list.elementAt(i)).draw(g);
        }
        list = damages;
        for (int i = list.size() - 1; i >= 0; i--) {
            int[] damage = (int[]) list.elementAt(i);
            // A number lasts 20 frames and rises one pixel per frame.
            if (Game.tickCount - damage[3] > 20) {
                list.removeElementAt(i);
            } else {
                Fonts.regular.drawString(g, "-" + damage[2], damage[0], damage[1] - (Game.tickCount - damage[3]), 2, 0xFF4444);
            }
        }
        // Back to screen pixels for the HUD, the pointer and the soft keys.
        g.translate(clipX, clipY);
        paintHud(g);
        TargetPointer.draw(g);
        super.paint(g);
        // The menu is drawn last, over everything else.
        if (Game.overlay.visible) {
            Game.overlay.paint(g);
        }
    }

    /**
     * HP and MP, the PK flag, the selected skill with its cooldown, and the buffs with their time
     * left.
     */
    private void paintHud(ScaledGraphics g) {
        Char player = Char.getInstance();
        g.setColor(0x440000);
        g.fillScaledRect(2, 2, 60, 5);
        g.setColor(0x0000AA);
        g.fillScaledRect(2, 9, 60, 5);
        // Skips the bar when maxHp is 0, which avoids dividing by zero. Multiplying first keeps
        // precision: hp 30 of 120 gives 15 pixels.
        if (player.maxHp > 0) {
            g.setColor(0xFF0000);
            g.fillScaledRect(2, 2, 60 * player.hp / player.maxHp, 5);
        }
        if (player.maxMp > 0) {
            g.setColor(0x3399FF);
            g.fillScaledRect(2, 9, 60 * player.mp / player.maxMp, 5);
        }
        Fonts.regular.drawString(g, player.hp + "/" + player.maxHp + (player.actionType == 3 ? " PK" : ""), 66, 1, 0);
        if (player.skills.size() > 0) {
            // The modulo keeps the index valid if the skill list shrank.
            TimedEffect skill = (TimedEffect) player.skills.elementAt(skillIndex % player.skills.size());
            skill.drawProgress(Game.screenWidth - 12, 12, g);
            Fonts.regular.drawString(g, skill.template.label, Game.screenWidth - 24, 6, 1);
        }
        SyncVector buffs = player.buffs;
        for (int i = 0; i < buffs.size(); i++) {
            EffectSlot buff = (EffectSlot) buffs.elementAt(i);
            Fonts.regular.drawString(g, buff.template.name + " " + buffTimeLeft(buff) + "s", 2, 16 + i * 12, 0);
        }
        SyncVector party = partyMembers;
        for (int i = 0; i < party.size(); i++) {
            // Only the first member, the leader, carries the party label.
            Fonts.regular.drawString(g, (i == 0 ? Messages.partyLabel + ": " : "") + ((CacheEntry) party.elementAt(i)).name, Game.screenWidth - 4, 30 + i * 12, 1);
        }
    }

    /**
     * The open menu takes the keys; a speech bubble with more pages turns its page on the middle
     * key or a tap there.
     */
    public final void processInput() {
        // the handler thread makes the bubble and then gives it its key
        SpeechBubble bubble = SpeechBubble.current;
        UiElement next = bubble == null ? null : bubble.nextPageCommand;
        // An open menu takes all input before the bubble or the soft keys.
        if (Game.overlay.visible) {
            Game.overlay.update();
        } else if (next != null && (Game.pressed[5] || isSoftKeyTapped(next))) {
            // Both flags are cleared so the same press is not handled again by the soft keys.
            Game.pressed[5] = false;
            Game.actionPending = false;
            next.fire();
        } else {
            super.processInput();
        }
    }

    /**
     * The soft keys: 1 the next zone, 2 the selected skill, 3 the menu; 4 invites the character
     * of a party offer.
     */
    public final void handleEvent(int commandId, Object data) {
        if (commandId == 1) {
            // Wraps to zone 0 after the last zone. zoneCount must not be 0.
            ActionSender.getInstance().changeZone((GameState.zoneId + 1) % GameState.zoneCount, -1);
        } else if (commandId == 3) {
            Game.overlay.open();
        } else if (commandId == 4) {
            Game.dismiss();
            ActionSender.getInstance().inviteToParty(((Char) data).id);
        } else {
            // Any other command, including 2, uses the skill without a picked mob.
            useSkill(null);
        }
    }

    /**
     * Commands of buttons that have no listener of their own.
     */
    public void dispatchEvent(int commandId, Object data) {
        Game.mainListener.handleEvent(commandId, data);
    }

    /**
     * A character on the map by its id, or null.
     */
    public static Char getChar(int charId) {
        SyncVector list = chars;
        for (int i = 0; i < list.size(); i++) {
            if (((Char) list.elementAt(i)).id == charId) {
                return (Char) list.elementAt(i);
            }
        }
        return null;
    }

    public static MatchState getMatchState() {
        return matchState;
    }

    /**
     * A character on the map by its id, or else the NPC at that index, or null.
     */
    public static Char findChar(int id) {
        Char c = getChar(id);
        // When no character has this id, the id is read as an index into npcs.
        if (c == null && id >= 0 && id < npcs.size()) {
            c = (Char) npcs.elementAt(id);
        }
        return c;
    }

    /**
     * Talks to the NPC at that index, before its menu.
     */
    public static void talkToNpc(int id) {
        ActionSender.getInstance().talk(id);
    }

    /**
     * Opens an NPC's menu and picks an entry of it.
     */
    public static void selectNpcMenu(int npc, int menu, int sub) {
        ActionSender.getInstance().selectMenu(npc, menu, sub);
    }

    /**
     * Sets the auto mode's step; the map-72 runner passes two more values, both 0, that nothing
     * reads.
     */
    public static void setMode(int mode, int zone, int slot) {
        ModeController.mode = mode;
    }

    /**
     * Drops the map's characters.
     */
    public void clear() {
        chars.removeAllElements();
    }

    /**
     * A notice on the ticker.
     */
    public static void showMessage(String text) {
        MessageQueue.enqueue(text);
    }

    /**
     * The NPC kind that the current quest points to; no quest data reaches the client yet, so
     * no kind is selected.
     */
    public static void refreshSelection() {
        selectedKind = -1;
    }

    public static byte getSelectedKind() {
        return selectedKind;
    }
}
