/**
 * Moves one missile that first arcs under gravity, then homes on the character at index 0 of
 * World.chars, and removes itself from World.missiles on contact. A state from 1 to 3 selects the
 * arc phase, and any other state selects homing. The arc ends when velY equals 6. At that point
 * state becomes 0 if it was 2 and 4 otherwise, and speed resets to 11 along the angle to the
 * stored target. While homing, each tick re-aims at the target, adds 1 to speed and advances a
 * timer that wraps at 4.
 */
public final class HomingMissile
{

    private int posX;
    private int posY;
    private int velX;
    private int velY;
    private int state;
    private int timer;
    private int targetX;
    private int targetY;
    private int speed;
	private static int constants[];
    private static int cycleLengths[];

	private static boolean isGreater(int a, int b)
	{ return a > b; }

	private static boolean isEqual(int a, int b)
	{ return a == b; }

	private static boolean isLess(int a, int b)
	{ return a < b; }

	private static boolean isPositive(int value)
	{ return value > 0; }

    public final void update()
    {
    	if(isPositive(state) && isLess(state, constants[0]))
    	{
            posX += velX;
            posY += velY;
            velY += constants[1];
            // These two checks pull horizontal speed one unit per tick back toward the range -2 to
            // 2. For example, velX 5 becomes 4 while velX -5 becomes -4.
            if(isLess(velX, constants[2]))
                velX += constants[3];
            if(isGreater(velX, constants[1]))
                velX -= constants[3];
            if(isEqual(velY, constants[4]))
            {
                if(isEqual(state, constants[1]))
                    state = constants[5];
                else
                	state = constants[0];
                speed = constants[6];
                velX = TrigTables.scaledCos(TrigTables.atan2(targetX - posX, targetY - posY), speed);
                velY = TrigTables.scaledSin(TrigTables.atan2(targetX - posX, targetY - posY), speed);
            }
        }
    	else{
        	// The target is re-read on every homing tick. The aim point is the character's posY
        	// raised by its half height. The strict hit test below boxes that point with the half
        	// width and half height.
        	Char target = (Char)World.chars.elementAt(constants[5]);
            targetX = target.posX;
            targetY = target.posY - target.hitHalfHeight;
            posX += velX;
            posY += velY;
            speed += constants[3];
            velX = TrigTables.scaledCos(TrigTables.atan2(targetX - posX, targetY - posY), speed);
            velY = TrigTables.scaledSin(TrigTables.atan2(targetX - posX, targetY - posY), speed);
            timer  +=constants[3];
            if(isEqual(timer, cycleLengths[constants[5]]))
                timer = constants[5];
            if(isLess(posX, targetX + target.hitHalfWidth) && isGreater(posX, targetX - target.hitHalfWidth) && isLess(posY, targetY + target.hitHalfHeight) && isGreater(posY, targetY - target.hitHalfHeight))
            	World.missiles.removeElement(this);
    	}
    }
    private static void initConstants(){
    	constants=new int[10];
    	constants[0] = 4;
    	constants[1] = 2;
    	constants[2] = -2;
    	constants[3] = "1".length();
    	constants[4] = 30 ^ 24;
        constants[5] = 0;
        constants[6] = 11;
        constants[7] = "333".length();
        constants[8] = 10;
        constants[9] = 5;

    }
    static{
    	initConstants();
    	cycleLengths=new int[constants[7]];
    	cycleLengths[constants[5]]=constants[8];
    	cycleLengths[constants[3]]=constants[9];
    	cycleLengths[constants[1]]=constants[6];

    	cycleLengths=new int[constants[7]];
    	cycleLengths[constants[5]]=constants[8];
    	cycleLengths[constants[3]]=constants[9];
    	cycleLengths[constants[1]]=constants[6];

    	// The last of the three fills is the one kept, so the lengths are 4, 1 and 4. update reads
    	// only index 0, so the timer counts 1, 2, 3 and then wraps from 4 back to 0.
    	cycleLengths=new int[constants[7]];
    	cycleLengths[constants[5]]=constants[0];
    	cycleLengths[constants[3]]=constants[3];
    	cycleLengths[constants[1]]=constants[0];
    }


}
