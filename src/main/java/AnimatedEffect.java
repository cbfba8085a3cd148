// Sprite animation effect, played at a fixed point or following a character.

public final class AnimatedEffect extends EffectBase {

    private Path sprite;
    private int originX;
    private int originY;
    private Char anchor;
    private short remainingFrames;
    private int frameIndex;
    private int direction = 1;
    private long expireTime = 0L;

    /**
     * Timed effects loop their frames until expireTime is passed, whatever the frame count. The
     * duration is in seconds, as for AutoEffect.spawn.
     */
    public static void addTimedEffect(int spriteId, Char anchor, int durationSeconds) {
        AnimatedEffect e = new AnimatedEffect();
        e.sprite = World.sprites[spriteId];
        e.anchor = anchor;
        e.expireTime = System.currentTimeMillis() + durationSeconds * 1000;
        EffectBase.activeEffects.addElement(e);
    }

    /**
     * frames counts full passes through the sprite's frame list and is stored as a short.
     */
    public static void addAnchoredEffect(int spriteId, Char anchor, int frames) {
        AnimatedEffect e = new AnimatedEffect();
        e.sprite = World.sprites[spriteId];
        e.anchor = anchor;
        e.remainingFrames = (short) frames;
        EffectBase.activeEffects.addElement(e);
    }

    public static void addStaticEffect(int spriteId, int x, int y, int frames) {
        AnimatedEffect e = new AnimatedEffect();
        e.sprite = World.sprites[spriteId];
        e.originX = x;
        e.originY = y;
        e.remainingFrames = (short) frames;
        EffectBase.activeEffects.addElement(e);
    }

    /**
     * A dir of 1 draws unflipped; any other value mirrors offsetX and uses draw mode 2.
     */
    public static void addMovingEffect(int spriteId, int x, int y, int frames, byte dir) {
        AnimatedEffect e = new AnimatedEffect();
        e.sprite = World.sprites[spriteId];
        e.originX = x;
        e.originY = y;
        e.remainingFrames = (short) frames;
        e.direction = dir;
        EffectBase.activeEffects.addElement(e);
    }

    public void tick() {
        // A non-zero expireTime selects timed mode; otherwise remainingFrames controls the
        // lifetime.
        if (this.expireTime != 0L) {
            this.frameIndex++;
            if (this.frameIndex >= this.sprite.frames.length) {
                this.frameIndex = 0;
            }
            if (System.currentTimeMillis() - this.expireTime > 0L) {
                // Removing a sprite of kind 120 also clears Game.trailActive.
                if (this.sprite.kind == 120) {
                    Game.trailActive = false;
                }
                EffectBase.activeEffects.removeElement(this);
            }
        } else {
            this.frameIndex++;
            if (this.frameIndex >= this.sprite.frames.length) {
                this.remainingFrames--;
                if (this.remainingFrames <= 0) {
                    if (this.sprite.kind == 120) {
                        Game.trailActive = false;
                    }
                    EffectBase.activeEffects.removeElement(this);
                } else {
                    this.frameIndex = 0;
                }
            }
        }
        // Every 11th tick, an anchored effect is dropped if its anchor is neither
        // Char.getInstance() nor in World.chars.
        if (Game.tickCount % 11 == 0
                && this.anchor != null
                && this.anchor != Char.getInstance()
                && World.chars.contains(this.anchor) == false) {
            EffectBase.activeEffects.removeElement(this);
        }
    }

    public void render(ScaledGraphics g) {
        // Anchored effects re-read the anchor position on each render.
        if (this.anchor != null) {
            this.originX = this.anchor.posX;
            this.originY = this.anchor.posY;
        }
        int screenX = this.originX + this.sprite.frames[this.frameIndex].offsetX * this.direction;
        int screenY = this.originY + this.sprite.frames[this.frameIndex].offsetY;
        // Off-screen effects skip drawing, but tick still advances their frames.
        if (!Game.isOnScreen(screenX, screenY)) {
            return;
        }
        int imageIndex = this.sprite.frames[this.frameIndex].imageIndex;
        int mode;
        if (this.direction == 1) {
            mode = 0;
        } else {
            mode = 2;
        }
        Renderer2.drawImage(g, imageIndex, screenX, screenY, mode, 3);
    }
}
