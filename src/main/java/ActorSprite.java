public final class ActorSprite
{
    public Char owner;
    public boolean visible;
    public Path frameTable;
    public int currentFrame;
    public ActorController renderer;
    
    /**
     * Throws if frameTable is null or currentFrame is outside its frames array.
     */
    public final int getFrameDuration() {
        return this.frameTable.frames[this.currentFrame].duration;
    }
}
