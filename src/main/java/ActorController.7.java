public final class ActorController extends LayerGroup
{
  private static int[] constants6;
  private static byte[][] codeTable;
  public static Char currentChar;
  public static GameAsset[] entityTypes;

  public int posX;
  public int posY;
  public int goalY;
  public int state;
  public int actionType;
  public Char target;
  public Char primaryAt;
  public boolean disabled;
  
  public int count;
  public boolean autoFlush;
  
  public short code, facing;
  private short depth;
  
  /**
   * constants6 must be filled before any instance is created, since this initializer reads it.
   */
  public int baseValue = constants6[0];

  private int position,  cursor,  delay, limit, animFrame, cooldown, elapsed, sequenceIndex, step;
  private long startTime;
  private byte animPhase;
  private boolean hidden, bouncing;
  private boolean active3;
  public boolean active2, active, closed, fleeing;
  
  public int typeId;
	
  private ItemSlot animation;
  private ActorController parent;
  private Char effect;

  
  /**
   * Binding a source resets limit, delay, state and elapsed, so the animation restarts from these
   * values.
   */
  public final void setDataSource(ItemSlot source)
  {
    this.animation = source;
    this.limit = constants6[1];
    this.delay = constants6[1];
    this.state = constants6[13];
    this.elapsed = constants6[0];
  }
  
  
	public final void paintTopEffects(ScaledGraphics g, int x, int y)
	{
		try
		{
			// The sequence advances only on ticks divisible by constants6[2], and never while
			// state equals constants6[13]. The wrap test comes before the read, so sequenceIndex
			// stays below rawData.length - constants6[0].
			if(isZero(GameLoop.tickCount % constants6[2])
					&& isNotEqual(state, constants6[13]))
			{
				sequenceIndex += constants6[0];
				if(isAtLeast(sequenceIndex, getAsset().rawData.length - constants6[0]))
				{
					sequenceIndex = constants6[1];
				}
				this.animFrame = getAsset().rawData[sequenceIndex];
			}
			TileData2 tileData;
			tileData = getAsset().parts[this.animFrame];
			for (int i = constants6[1]; isLess(i, tileData.shorts.length); i++)
			{
				// Parts with a nonzero indexBytes entry belong to this top pass, and
				// paintBottomEffects draws the zero ones, so between them each part is drawn once.
				if (isNonZero(tileData.indexBytes[i])){
					int srcX, srcY, srcW, srcH, destX, destY;
					FrameRect rect = getAsset().animations[tileData.paletteBytes[i]];
					srcX = rect.x;
					srcY = rect.y;
					srcW = rect.width;
					srcH = rect.height;
					destX = tileData.shorts[i];
					destY = tileData.shortTable[i];

					// The source rectangle is clamped to the first image. An origin at or past the
					// edge restarts at constants6[1], and a width or height that reaches the edge
					// is cut to what remains.
					if (isAtLeast(srcX, getAsset().images[constants6[1]].getWidth()))
						srcX = constants6[1];
					if (isAtLeast(srcY, getAsset().images[constants6[1]].getHeight()))
						srcY = constants6[1];
					if (isAtLeast(srcX + srcW, getAsset().images[constants6[1]].getWidth()))
						srcW = getAsset().images[constants6[1]].getWidth() - srcX;
					if (isAtLeast(srcY + srcH, getAsset().images[constants6[1]].getHeight()))
						srcH = getAsset().images[constants6[1]].getHeight() - srcY;

					// The offset is measured to the part's right edge, so parts extend leftward
					// from x.
					g.drawImageRegion(getAsset().images[constants6[1]],srcX,srcY,srcW,srcH,
                                        constants6[2],x - (destX + srcW), y + destY , constants6[1]);

				}

			}
		} catch (Exception e)
		{
			// A bad index in the asset data drops the remaining parts of this frame and prints a
			// trace on every paint.
			e.printStackTrace();
			System.err.println("Err paintTopMobNew:" + typeId);
		}
	}
	
	
  public final void paintBottomEffects(ScaledGraphics g, int x, int y)
  {
    try
    {
      TileData2 tileData = getAsset().parts[animFrame];
	    for(int i = constants6[1]; isLess(i, tileData.shorts.length); i++)
      {
	    	if (isZero(tileData.indexBytes[i])){
		    	int srcX, srcY, srcW, srcH, destX, destY;
		    	FrameRect rect = getAsset().animations[tileData.paletteBytes[i]];
		    	srcX = rect.x;
		    	srcY = rect.y;
		    	srcW = rect.width;
		    	srcH = rect.height;
		    	destX = tileData.shorts[i]; destY = tileData.shortTable[i];
		    	
		    	if(isAtLeast(srcX, getAsset().images[constants6[1]].getWidth())) srcX = constants6[1];
		    	if(isAtLeast(srcY, getAsset().images[constants6[1]].getHeight())) srcY = constants6[1];
		    	if(isAtLeast(srcX + srcW, getAsset().images[constants6[1]].getWidth()))
		    		srcW = getAsset().images[constants6[1]].getWidth() - srcX;
		    	if(isAtLeast(srcY + srcH, getAsset().images[constants6[1]].getHeight()))
		    		srcH = getAsset().images[constants6[1]].getHeight() - srcY;		    	
		    	
                        g.drawImageRegion(getAsset().images[constants6[1]],srcX,srcY,srcW,srcH,
                                        constants6[2],x - (destX + srcW), y + destY , constants6[1]);
	    	}
                
      }
    } catch(Exception e)
    {
	  e.printStackTrace();
	  System.err.println("Err DataSkillEff  paintBottomEff:"+typeId);
    }
  }
  
  public final void setParentEffect(ActorController mobNew)
  {
    this.parent = mobNew;
  }
  
  /**
   * Draws the parts whose indexBytes entry is zero at the actor's own posX, posY. Each part's flip
   * comes from pixels and is inverted when baseValue equals constants6[0].
   */
  private void paintEffectFrame(ScaledGraphics g)
  {
    try
    {
      TileData2 tileData = getAsset().parts[animFrame];
      for(int i = constants6[1]; isLess(i, tileData.shorts.length); i++)
      {
	    	if (isZero(tileData.indexBytes[i])){
		    	int srcX, srcY, srcW, srcH, destX, destY;
		    	FrameRect rect = getAsset().animations[tileData.paletteBytes[i]];
		    	srcX = rect.x;
		    	srcY = rect.y;
		    	srcW = rect.width;
		    	srcH = rect.height;
		    	destX = tileData.shorts[i]; destY = tileData.shortTable[i];
		    	
		    	if(isAtLeast(srcX, getAsset().images[constants6[1]].getWidth())) srcX = constants6[1];
		    	if(isAtLeast(srcY, getAsset().images[constants6[1]].getHeight())) srcY = constants6[1];
		    	if(isAtLeast(srcX + srcW, getAsset().images[constants6[1]].getWidth()))
		    		srcW = getAsset().images[constants6[1]].getWidth() - srcX;
		    	if(isAtLeast(srcY + srcH, getAsset().images[constants6[1]].getHeight()))
		    		srcH = getAsset().images[constants6[1]].getHeight() - srcY;		    	
		    	
		    	int flip;
		    	if(isEqual(tileData.pixels[i], constants6[0]))
		    		flip = constants6[2];
		    	else
		    		flip = constants6[1];
                        
		    	// facing the other way mirrors each part and its offset
		    	if(isEqual(baseValue, constants6[0]))
		    	{
		    		if(isEqual(flip, constants6[2]))
		    		{
		    			flip = constants6[1];
		    			// A part that was already flipped is drawn unflipped and shifted right by
		    			// its own width.
		    			destX += srcW;
		    		} else
		    		{
		    			flip = constants6[2];
		    			// Mirrors a part about the actor's origin. For example, destX 10 and srcW
		    			// 20 give -30, so the part spans -30 to -10 instead of 10 to 30.
		    			destX = -(destX + srcW);
		    		}
		    	}
		    	g.drawImageRegion(getAsset().images[constants6[1]],srcX,srcY,srcW,srcH,
                                        flip, posX + destX, posY + destY, constants6[1]);
	    	}
      }
    } catch(Exception e)
    {
	  e.printStackTrace();
	  System.err.println("Err DataSkillEff  paintBottomEff:"+typeId);
    }

  }

  private static boolean isZero(int value)
  {
    return value == 0;
  }
  
    private int lookupFrame(int timeStep)
    {
        // Rows are indexed from typeId - constants6[4], and every caller in update2 returns
        // earlier for typeId below constants6[4]. The modulo runs before the type check, so every
        // type that reaches here needs a non-empty row, or the division throws.
        int index = timeStep % codeTable[typeId - constants6[4]].length;
        // The listed types always get frame constants6[1], whatever timeStep is.
        if (isNotEqual(typeId, constants6[84]) && isNotEqual(typeId, constants6[86]) && isNotEqual(typeId, constants6[87])
                && isNotEqual(typeId, constants6[88]) && isNotEqual(typeId, constants6[89]) && isNotEqual(typeId, constants6[92])) {
            return codeTable[typeId - constants6[4]][index];
        }
        return constants6[1];
    }

  // searches the registered effects from the newest one backwards
  public static ActorController findEffect(int code)
  {
    for(int i = EffectRegistry.effects.size() - constants6[0]; isNonNegative(i); i--)
    {
      ActorController fx;
      // Null slots are skipped, and null is returned when nothing matches. fx.code is a short, so
      // a code outside the short range never matches.
      if(isNotNull(fx = ((ActorController)EffectRegistry.effects.elementAt(i))) && isEqual(fx.code, code))
      {
        return fx;
      }
    }
    return null;
  }
  
  private void update2() 
	{
    // Fields assigned before an exception keep their new values, and the rest of the tick's update
    // is lost.
    try
    {
        if(isNonZero(GameState.ended ? 1 : 0))return;
        // This runs before the disabled check, so even a disabled actor has state, delay, limit
        // and step reset. target must be non-null here.
        if(isNonZero(this.active2 ? 1 : 0))
        {
            state = constants6[0];
            delay = this.target.direction<<constants6[13];
            limit = constants6[112];
            step = constants6[1];
        }
        if(isNonZero(this.disabled ? 1 : 0))return;
        // Either flag pins the frame and skips all movement for the tick.
        if(!isZero(this.active ? 1 : 0) || isNonZero(this.fleeing ? 1 : 0))
        {
            animFrame = constants6[1];
            return;
        }
            switch(entityTypes[typeId].format)
            {
            case 0:
                if(isEqual(typeId, constants6[21]))
                    state = constants6[17];
                animFrame = constants6[1];
                return;
            case 1:
            case 2:
            case 3:
            {
                byte xSpeed; 
            if(isEqual(xSpeed = entityTypes[typeId].depth, constants6[0]))
            {
                // When depth equals constants6[0], the whole update, frame included, is skipped on
                // ticks where tickCount % constants6[2] equals constants6[0].
                if(isEqual(GameLoop.tickCount % constants6[2], constants6[0])) return;
            } else
            if(isAtLeast(xSpeed, constants6[2]))
            {
                // Adding code % constants6[2] gives actors of one type different speeds, and a
                // negative code lowers the speed. Byte arithmetic wraps past 127.
                xSpeed += (code % constants6[2]);
            } else
            if(isEqual(GameLoop.tickCount % constants6[2], constants6[0]) && isNonZero(entityTypes[typeId].depth))
            {
                xSpeed -= constants6[0];
            }
            posX += xSpeed * baseValue;
            // flags is both the random range here and the half-width of the patrol band below.
            // startTime records when state constants6[2] is entered.
            if(isEqual(RandomUtil.randomRange(constants6[1], entityTypes[typeId].flags), entityTypes[typeId].flags / constants6[13]))
            {
                state = constants6[2];
                startTime = System.currentTimeMillis();
            }
            // baseValue multiplies every step and is switched at each edge of the band count ±
            // flags. Here only types constants6[4] and constants6[7] also change state.
            if(isAtLeast(posX, count + entityTypes[typeId].flags))
            {
                baseValue = constants6[3];
                if(!isNotEqual(typeId, constants6[4]) || isEqual(typeId, constants6[7]))
                {
                    state = constants6[17];
                    limit = constants6[1];
                }
            } else
            if(isLess(posX, count - entityTypes[typeId].flags))
            {
                baseValue = constants6[0];
                if(!isNotEqual(typeId, constants6[4]) || isEqual(typeId, constants6[7]))
                {
                    state = constants6[17];
                    limit = constants6[1];
                }
            }
             if (isZero(autoFlush ? 1 : 0))
            {
              if(isLess(typeId, constants6[4]))
              {
                animFrame = isAtLeast(GameLoop.tickCount % constants6[45], constants6[0]) ? constants6[1] : constants6[0];
                return;
              }
              animFrame = lookupFrame(GameLoop.tickCount);
              return;
            }
            // cursor is read but not advanced here.
            animFrame = entityTypes[typeId].rawData[cursor];
            return;
            }
            case 4:
                if(isLess(typeId, constants6[113]))
                {
                   byte xSpeed = (byte)(entityTypes[typeId].depth + (code % constants6[2]));
                   posX += xSpeed * baseValue;
     
                    // Vertical steps happen only on some ticks, and never for the four listed
                    // types.
                    if(isAtLeast(GameLoop.tickCount % constants6[43], constants6[2])
                         && isNotEqual(typeId, constants6[114]) && isNotEqual(typeId, constants6[115])
                         && isNotEqual(typeId, constants6[116]) && isNotEqual(typeId, constants6[117]))
                      {
                        animPhase = (byte)constants6[3];
                        posY += xSpeed * position;
                      }
                   if(isAtLeast(posX, count + entityTypes[typeId].flags))
                   {
                      baseValue = constants6[3];
                      // In this case the state change applies to types constants6[5] and
                      // constants6[6], while limit is reset for every type.
                      if(!isNotEqual(typeId, constants6[5]) || isEqual(typeId, constants6[6]))
                         state = constants6[17];
                      limit = constants6[1];
                   } else
                        if(isLess(posX, count - entityTypes[typeId].flags))
                     {
                      baseValue = constants6[0];
                      if(!isNotEqual(typeId, constants6[5]) || isEqual(typeId, constants6[6]))
                         state = constants6[17];
                      limit = constants6[1];
                     }
                     // position is switched at goalY + constants6[47] and at a lower bound that
                     // shifts with tickCount, so the height of the vertical swing varies from tick
                     // to tick.
                     if(isAtLeast(posY, goalY + constants6[47]))
                     {
                        position = constants6[3];
                     } else if(isLess(posY, goalY - (constants6[52] + (GameLoop.tickCount % constants6[43]))))
                      {
                        position = constants6[0];
                      }
                     if(isNonZero(autoFlush ? 1 : 0))
                     {
                        animFrame = entityTypes[typeId].rawData[cursor];
                        return;
                     }
                     if(isLess(typeId, constants6[4]))
                     {
                            animFrame = isAtLeast(GameLoop.tickCount % constants6[45], constants6[0]) ? constants6[1] : constants6[0];
                            return;
                     }
                     animFrame = lookupFrame(GameLoop.tickCount);
                     return;
              }
                // With primaryAt null this case does nothing for the tick: no movement, and
                // animFrame keeps its previous value.
                if(isNotNull(primaryAt))
                {
                        byte stepX = entityTypes[typeId].depth,
                         stepY = entityTypes[typeId].depth;
                        if(isNotEqual(primaryAt.state, constants6[0]) && isNotEqual(primaryAt.state, constants6[44])
                                && isAtLeast(distance(posX, posY, primaryAt.posX, primaryAt.posY),
                                    entityTypes[typeId].flags))
                        {
                            stepX = (byte)(entityTypes[typeId].depth + constants6[2]);
                        }
                        stepX = (byte)(stepX + (code % constants6[2]));
            stepY += code % constants6[2];
                        if(isNotEqual(primaryAt.state, constants6[0]) && isNotEqual(primaryAt.state, constants6[44]))
                        {
                            // Clearing both flags here keeps the overrides after this block from
                            // changing baseValue while primaryAt is in any other state.
                            hidden = constants6[1] != 0;
                            bouncing = constants6[1] != 0;
                            if(isAtMost(posX, count + entityTypes[typeId].flags))
                            {
                                if(isLess(posX, count - entityTypes[typeId].flags))
                                {
                                    baseValue = constants6[0];
                                    if(!isNotEqual(typeId, constants6[5]) || isEqual(typeId, constants6[6]))
                                        state = constants6[17];
                                    limit = constants6[1];
                                }
                            } else
                            {
                                baseValue = constants6[3];
                                if(!isNotEqual(typeId, constants6[5]) || isEqual(typeId, constants6[6]))
                                    state = constants6[17];
                                limit = constants6[1];
                            }
                        } else if(isGreater(posX - count, entityTypes[typeId].flags))
                        {
                            // These branches set hidden or bouncing only when posX lies outside
                            // the band. Inside the band both flags keep last tick's values, so a
                            // forced direction carries over.
                            bouncing = constants6[0] != 0;
                            hidden = constants6[1] != 0;
                        } else if(isGreater(count - posX, entityTypes[typeId].flags))
                        {
                            hidden = constants6[0] != 0;
                            bouncing = constants6[1] != 0;
                        } 
                        if(isNonZero(bouncing ? 1 : 0))
                            baseValue = constants6[3];
                        if(isNonZero(hidden ? 1 : 0))
                            baseValue = constants6[0];
                        posX += stepX * baseValue;
        if(isAtLeast(GameLoop.tickCount % constants6[43], constants6[2])
                               && isNotEqual(typeId, constants6[114]) && isNotEqual(typeId, constants6[115])
                               && isNotEqual(typeId, constants6[116]) && isNotEqual(typeId, constants6[117]))
                        {
                                animPhase = (byte)constants6[3];
                                posY += stepY * position;
                        }
                        if(isAtLeast(posY, goalY + constants6[47]))
                        {
                            position = constants6[3];
                        } else if(isLess(posY, goalY - (constants6[52] + (GameLoop.tickCount % constants6[43]))))
                        {
                            position = constants6[0];
                        }
                        // On this path, with autoFlush set, animFrame is left as it was, unlike
                        // the other cases, which read rawData[cursor].
                        if(isZero(autoFlush ? 1 : 0))
                        {
                            if(isLess(typeId, constants6[4]))
                            {
                                animFrame = isAtLeast(GameLoop.tickCount % constants6[45], constants6[0]) ? constants6[1] : constants6[0];
                                return;
                            }
                            animFrame = lookupFrame(GameLoop.tickCount);
                            return;
                        }
                }
                return;
            case 5:
            {
                byte stepX = (byte)(entityTypes[typeId].depth + (code % constants6[2]));
                posX += stepX * baseValue;
                // The vertical step adds a term that depends on both tickCount and code, so it
                // differs between ticks and between actors.
                byte stepY = (byte)(stepX + ((GameLoop.tickCount + code) % constants6[2]));
                if(isAtLeast(GameLoop.tickCount % constants6[43], constants6[2]))
                    posY += stepY * position;
                if(isAtLeast(posX, count + entityTypes[typeId].flags))
                {
                    baseValue = constants6[3];
                    if(isNotEqual(typeId, constants6[5]) && isNotEqual(typeId, constants6[6]))
                        state = constants6[2];
                    else
                        state = constants6[17];
                    limit = constants6[1];
                } else
                    if(isLess(posX, count - entityTypes[typeId].flags))
                    {
                        baseValue = constants6[0];
                        if(isNotEqual(typeId, constants6[5]) && isNotEqual(typeId, constants6[6]))
                            state = constants6[2];
                        else
                            state = constants6[17];
                        limit = constants6[1];
                    }
                if(isAtLeast(posY, goalY + constants6[47]))
                    position = constants6[3];
                else if(isLess(posY, goalY - (constants6[52] + (GameLoop.tickCount % constants6[43]))))
                    position = constants6[0];
                // On collision, position is always reset to constants6[3]. On some ticks posY is
                // also clamped and state set to constants6[45].
                if(isNonZero(CollisionMap.checkCollision(posX, posY, constants6[2]) ? 1 : 0))
                {
                    if(isAtLeast(GameLoop.tickCount % constants6[43], constants6[18]))
                    {
                        posY= CollisionMap.clampY(posY);
                        state = constants6[45];
                        limit = constants6[1];
                    }
                    position = constants6[3];
                }
                if(isZero(autoFlush ? 1 : 0))
                {
                    if(isLess(typeId, constants6[4]))
                    {
                        // This case uses constants6[13] where the other cases use constants6[1] as
                        // the first frame.
                        animFrame = isAtLeast(GameLoop.tickCount % constants6[45], constants6[0]) ? constants6[13] : constants6[0];
                        return;
                    }
                    animFrame = lookupFrame(GameLoop.tickCount);
                    break;
                }
                animFrame = entityTypes[typeId].rawData[cursor];
                return;
            }
            default:
                return;
            }
    }catch(Exception e){
        // a failed movement step is skipped silently
    }
  }
  
  public final void startCooldown()
  {
    // A non-positive actionType leaves cooldown and state unchanged.
    if(isPositive(actionType))
    { 
      cooldown = constants6[45];
      state = constants6[46];
    }
  }
}
