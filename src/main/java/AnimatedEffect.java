// Sprite animation effect, played at a fixed point or following a character.

public final class AnimatedEffect extends EffectBase {

    private Path sprite;
    private int originX;
    private int originY;
    private Char anchor;
    private short remainingLoops;
    private int frameIndex;
    private int direction = 1;
    private long expireTime = 0L;

    /**
     * Timed effects loop their frames until expireTime is passed, whatever the frame count. The
     * duration is in seconds, as for AutoEffect.spawn.
     */
    public static void addTimedEffect(int spriteId, Char anchor, int durationSeconds) {
        AnimatedEffect effect = new AnimatedEffect();
        effect.sprite = World.sprites[spriteId];
        effect.anchor = anchor;
        effect.expireTime = System.currentTimeMillis() + durationSeconds * 1000;
        EffectBase.activeEffects.addElement(effect);
    }

    /**
     * loops counts full passes through the sprite's frame list and is stored as a short.
     */
    public static void addAnchoredEffect(int spriteId, Char anchor, int loops) {
        AnimatedEffect effect = new AnimatedEffect();
        effect.sprite = World.sprites[spriteId];
        effect.anchor = anchor;
        effect.remainingLoops = (short) loops;
        EffectBase.activeEffects.addElement(effect);
    }

    public static void addStaticEffect(int spriteId, int x, int y, int loops) {
        AnimatedEffect effect = new AnimatedEffect();
        effect.sprite = World.sprites[spriteId];
        effect.originX = x;
        effect.originY = y;
        effect.remainingLoops = (short) loops;
        EffectBase.activeEffects.addElement(effect);
    }

    /**
     * A dir of 1 draws unflipped; any other value mirrors offsetX and uses draw mode 2.
     */
    public static void addMovingEffect(int spriteId, int x, int y, int loops, byte dir) {
        AnimatedEffect effect = new AnimatedEffect();
        effect.sprite = World.sprites[spriteId];
        effect.originX = x;
        effect.originY = y;
        effect.remainingLoops = (short) loops;
        effect.direction = dir;
        EffectBase.activeEffects.addElement(effect);
    }

    public void tick() {
        // A non-zero expireTime selects timed mode; otherwise remainingLoops controls the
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
                this.remainingLoops--;
                if (this.remainingLoops <= 0) {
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
