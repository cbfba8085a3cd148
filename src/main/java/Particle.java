/**
 * Runs one short-lived effect and removes it from World.particles when it is done; the constructor
 * used picks one of two modes. The target constructor sets mode 1: one sprite rises 20 plus
 * randomInt(40) above its start, then chases the target character. It disappears once it is within
 * 10 on both axes, or after its countdown runs out. The position-only constructor sets mode 2:
 * five sprites drift upward and bounce sideways within 20 of startX. In both modes, update moves
 * the sprites and draw renders them, and both read Game.tickCount to vary motion and alternate
 * between two image ids.
 */
public final class Particle
{

	private int posX;
	private int posY;
	private int startX;
	private int startY;
	private int mode;
	private int state;
	private int waitTimer;
	private int particleX[];
	private int particleY[];
	private int directions[];


	private Char target;
	private static int constants[];

    public Particle(int startX, int startY)
    {
        state = constants[2];
        mode = constants[3];

        this.startX = startX;
        this.startY = startY;


		particleX = new int[constants[4]];
		particleY = new int[constants[4]];
		directions = new int[constants[4]];
		waitTimer =constants[5];
		// Even indexes start moving right (direction 1) and odd ones start moving left (-1), so
		// three of the five sprites go right and two go left.
		int i=constants[6];
		while(isLess(i, particleX.length)){
			particleX[i] = TrigTables.randomRange(startX - constants[1], startX + constants[1]);
			particleY[i] = startY-constants[7];
			int dir = isZero(i%constants[3])?constants[2]:constants[8];
			directions[i] = dir;
			i++;
		}
    }

    public Particle(int sx, int sy, Char target)
    {
        posX = sx;
        posY = sy;
        startX = posX;

        startY = posY - (constants[1] + TrigTables.randomInt(constants[0]));
        state = constants[2];
        mode = constants[2];
        this.target = target;
    }
	private static boolean isNull(Object obj)
	{ return obj==null; }

	private static boolean isEqual(int a, int b)
	{ return a == b; }

	private static boolean isGreater(int a, int b)
	{ return a > b; }

	private static boolean isLess(int a, int b)
	{ return a < b; }

	private static boolean isZero(int val)
	{ return val == 0; }

	private static boolean isAtLeast(int a, int b)
	{ return a >= b; }

	private static boolean isNegative(int value)
	{ return value < 0; }

    public final void update()
    {
        if(mode == constants[2])
        {
            if(isNull(target))
            {
                World.particles.removeElement(this);
                return;
            }
            if(state == constants[2])
            {
                if(isGreater(posY, startY))
                {
                    posY -= constants[3];
                    posX += constants[2] - Game.tickCount % constants[9];
                } else
                {
                    state = constants[3];
                }
                // The timer is reset on every rise tick, so the chase countdown always starts at
                // 100 however long the rise took.
                waitTimer = constants[10];
                return;
            }
            waitTimer -= constants[2];
            // When the sprite is at least 50 away on both axes, it closes a tenth of the gap per
            // tick; otherwise it closes a quarter. For example, dx 200 moves 20, but dx 200 with
            // dy 30 moves 50.
            if(isAtLeast(TrigTables.abs(target.posX - posX), constants[11]) && isAtLeast(TrigTables.abs(target.posY - posY), constants[11]))
            {
                posX += (target.posX - posX) / constants[7];
                posY += (target.posY - posY) / constants[7];
                if((7 ^ 0xB ^ (189 ^ 0xB4)) == 0)
                {
                    return;
                }
            } else
            {
                posX += (target.posX - posX) / constants[12];
                posY += (target.posY - posY) / constants[12];
            }
            // Once the countdown goes below zero, the sprite is pinned to the target, raised by
            // half its radius. It is removed on the tick that waitTimer reaches -6.
            if(isNegative(waitTimer))
            {
                posX = target.posX;
                posY = target.posY - target.radius / constants[3];
                if(isLess(waitTimer, constants[13]))
                {
                    World.particles.removeElement(this);
                    return;
                }
            } else
            if(isLess(TrigTables.abs(target.posX - posX), constants[7]) && isLess(TrigTables.abs(target.posY - posY), constants[7]))
            {
                World.particles.removeElement(this);
                return;
            }
        } else
        if(isEqual(mode, constants[3]))
        {
            int i = constants[6];

			while(isLess(i, particleX.length)){

				int y[]=particleY;
				y[i]-=Game.tickCount%constants[4];
				if(isEqual(directions[i],constants[8])){
					particleX[i]-=constants[2];
				}
				else{
					particleX[i]+=constants[2];
				}
				// Reaching or passing either edge, startX-20 or startX+20, reverses the direction,
				// so the sprite turns back on the next tick. A single sprite going above y 0
				// removes the whole effect.
				if(!isGreater(particleX[i], startX-constants[1])||isAtLeast( particleX[i] , startX+constants[1])){
						directions[i]=-directions[i];
				}
				if(isNegative(particleY[i])){
						World.particles.removeElement(this);
				}
				i++;
			}
        }
    }
    public final void draw(ScaledGraphics g)
    {
        // For a non-negative tick, image 1433 is drawn when tickCount % 5 is 3 or 4, and image
        // 1434 on the other three ticks, which gives a two-frame flicker.
        if(isEqual(mode, constants[2]))
            if(isGreater(Game.tickCount % constants[4], constants[3]))
            {
                Renderer2.drawImage(g, constants[14], posX, posY, constants[6], constants[9]);
            } else
            {
                Renderer2.drawImage(g, constants[15],posX, posY, constants[6], constants[9]);
            }
        else
        {
            int i = constants[6];
            while(isLess(i, particleX.length)){
	          if(isGreater(Game.tickCount % constants[4], constants[3])){
	            	Renderer2.drawImage(g,constants[14],particleX[i], particleY[i], constants[6], constants[9]);
					}
					else
					{
						Renderer2.drawImage(g, constants[15], particleX[i], particleY[i], constants[6], constants[9]);
					}
					i++;
			}
		}
    }
	private static void initConstants()
	{
		constants = new int[16];
		constants[0] = 40;
		constants[1] = 20;
		constants[2] = "1".length();
		constants[3] = 2;
		constants[4] = 5;
		constants[5] = 300;
		constants[6] = 0;
		constants[7] = 10;
		constants[8] = -"1".length();
		constants[9] = 3;
		constants[10] = 100;
		constants[11] = 50;
		constants[12] = 4;
		constants[13] = -5;
		constants[14] = 1433;
		constants[15] = 1434;
	}

	static{
		initConstants();
	}

}
