public final class ActorController extends LayerGroup
{
    public static GameAsset entityTypes[];
    /**
     * This initializer reads constants6 at construction, so the table must be filled before any
     * instance is created, or construction throws NullPointerException.
     */
    public int baseValue = constants6[0];
    private static int constants6[];
    private int animFrame;
    public short facing;
    public int typeId;
    private int delay;
    private int step;
    private int limit;
    public int posX;
    public int posY;
    public int state;
    public boolean active;
    private long deadline;
    public int actionType;
    public Char target;
    public boolean autoFlush;

    public final boolean isDone()
    {
        if (isLessThan(posX, Screen.clipX))
        {
            return constants6[1]!=0;
        }
        if (isAtLeast(posX, Screen.clipX + Screen.clipWidth))
        {
            return constants6[1]!=0;
        }
        if (isLessThan(posY, Screen.clipY))
        {
            return constants6[1]!=0;
        }
        // The bottom bound gets an extra margin beyond the clip height, so the actor can sit
        // slightly below the visible area before this check ends it.
        if (isAtLeast(posY, Screen.clipY + Screen.clipHeight + constants6[98]))
        {
            return constants6[1]!=0;
        }
        // The type entry is tested before its images are touched at the next steps, which keeps a
        // missing type from throwing NullPointerException.
        if (isNull(entityTypes[typeId]))
        {
            return constants6[1]!=0;
        }
        if (isZero6(autoFlush ? 1 : 0))
        {
            // The frame index is bounded by the image count before it is used as an index below;
            // reversing these two checks could throw ArrayIndexOutOfBoundsException.
            if (isPastEnd(animFrame, entityTypes[typeId].images.length))
            {
                return constants6[1]!=0;
            }
            if (isNull(entityTypes[typeId].images[animFrame]))
            {
                return constants6[1]!=0;
            }
            if (isEqual(typeId, constants6[5]) && isEqual(typeId, constants6[6]) && isEqual(typeId, constants6[8]))
            {
                if (isTypeOf(typeId, constants6[21]) && (!isEqual(animFrame, constants6[0]) || isZero6(animFrame)))
                {
                    return constants6[1]!=0;
                }
            }
            else if (isTypeOf(state, constants6[9]))
            {
                return constants6[1]!=0;
            }
        }
        // Only a negative state reaches the constants6[0] result; every earlier exit and the final
        // fall-through share the constants6[1] result.
        if (isNegative(state))
        {
            return constants6[0]!=0;
        }
        return constants6[1]!=0;
    }

    private int selectValue(final int frame)
    {
        // Java's % keeps the sign of frame, so a negative frame gives a negative slot, which
        // matches no case and falls through to the default result.
        final int slot = frame % constants6[18];
        // The first matching type wins, and any slot without a case drops to the final return.
        if (isTypeOf(typeId, constants6[24]))
        {
            switch (slot)
            {
                case 0:
                    return constants6[18];
                case 1:
                    return constants6[44];
                case 2:
                    return constants6[46];
                case 3:
                    return constants6[9];
                default:
                break;
            }
        }
        else if (isTypeOf(typeId, constants6[4]))
        {
            switch (slot)
            {
                case 0:
                    return constants6[0];
                case 1:
                    return constants6[2];
                case 2:
                    return constants6[13];
                case 3:
                    return constants6[45];
                case 4:
                    return constants6[18];
                default:
                break;
            }
        }
        else if (isTypeOf(typeId, constants6[5]))
        {
            switch (slot)
            {
                case 0:
                    return constants6[1];
                case 1:
                    return constants6[2];
                case 2:
                    return constants6[13];
                case 3:
                    return constants6[45];
                case 4:
                    return constants6[18];
                default:
                break;
            }
        }
        else if (isTypeOf(typeId, constants6[6]))
        {
            switch (slot)
            {
                case 0:
                    return constants6[1];
                case 1:
                    return constants6[2];
                case 2:
                    return constants6[13];
                case 3:
                    return constants6[45];
                case 4:
                    return constants6[18];
                default:
                break;
            }
        }
        else if (isTypeOf(typeId, constants6[21]))
        {
            switch (slot)
            {
                case 0:
                    return constants6[2];
                case 1:
                    return constants6[13];
                case 2:
                    return constants6[45];
                case 3:
                    return constants6[18];
                case 4:
                    return constants6[44];
                default:
                break;
            }
        }
        else if (isTypeOf(typeId, constants6[7]))
        {
            switch (slot)
            {
                case 0:
                    return constants6[0];
                case 1:
                    return constants6[2];
                case 2:
                    return constants6[13];
                case 3:
                    return constants6[45];
                case 4:
                    return constants6[18];
                default:
                break;
            }
        }
        else if (isTypeOf(typeId, constants6[42]))
        {
            switch (slot)
            {
                case 0:
                    return constants6[18];
                case 1:
                    return constants6[44];
                case 2:
                    return constants6[46];
                case 3:
                    return constants6[9];
                case 4:
                    return constants6[17];
                default:
                break;
            }
        }
        return constants6[1];
    }

    public final void reset()
    {
        actionType = constants6[1];
        // The deadline is refreshed before the target check, so even the early return leaves it
        // set to the current time.
        deadline = System.currentTimeMillis();
        if (isUnset(target))
        {
            active = constants6[0]!=0;
            return;
        }
        active = constants6[0]!=0;
        actionType = constants6[1];
        state = constants6[0];
        limit = constants6[112];
        // Negation binds before the shift, so this is (-baseValue) shifted left; with baseValue 3
        // and a shift of 2 the delay becomes -12.
        delay = -baseValue << constants6[2];
        step = constants6[1];
    }
}
