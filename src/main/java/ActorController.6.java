public final class ActorController extends LayerGroup {

    /**
     * Runs at construction, so constants6 must already be filled by initConstants6, or creating an
     * instance throws NullPointerException.
     */
    public  int      baseValue = constants6[0];
    public  int      actionType;
    public  int      state;
    private int      animFrame;
    private Animation animation;
    public  int      posX;
    public  int      posY;
    public  int      count;
    public  boolean  active;
    private int      distance;
    public  boolean  visible;
    public  int      typeId;
    private int      step;
    private int      delay;
    private int      limit;
    public  Actor    target;
    private Actor    effect;
    public  boolean  active2;
    private boolean  active3;
    public static GameAsset[] entityTypes;
    private static      int[]      constants6;
    private static      byte[][]   tables;
    /**
     * Fills the shared table that the rest of the class reads by index. Some entries are computed,
     * for example index 13 is 3, index 43 is 0xD ^ 0x7 = 10 and index 44 is 0xF ^ 0x9 = 6.
     */
    private static void initConstants6() {
        constants6 = new int[175];
        constants6[ 0] = 1;
        constants6[ 1] = 0;
        constants6[ 2] = 2;
        constants6[ 3] = -1;
        constants6[ 4] = 168;
        constants6[ 5] = 179;
        constants6[ 6] = 175;
        constants6[ 7] = 177;
        constants6[ 8] = 202;
        constants6[ 9] = 8;
        constants6[10] = 100;
        constants6[11] = 2000;
        constants6[12] = 3500;
        constants6[13] = 1 + 0 + 1 + 1;
        constants6[14] = 98;
        constants6[15] = 99;
        constants6[16] = 72;
        constants6[17] = 9;
        constants6[18] = 5;
        constants6[19] = 209;
        constants6[20] = 210;
        constants6[21] = 176;
        constants6[22] = 180;
        constants6[23] = 191;
        constants6[24] = 178;
        constants6[25] = 181;
        constants6[26] = 183;
        constants6[27] = 185;
        constants6[28] = 188;
        constants6[29] = 192;
        constants6[30] = 194;
        constants6[31] = 173;
        constants6[32] = 184;
        constants6[33] = 170;
        constants6[34] = 195;
        constants6[35] = 196;
        constants6[36] = 197;
        constants6[37] = 186;
        constants6[38] = 189;
        constants6[39] = 190;
        constants6[40] = 187;
        constants6[41] = 193;
        constants6[42] = 174;
        constants6[43] = 0xD ^ 0x7;
        constants6[44] = 0xF ^ 0x9;
        constants6[45] = 4;
        constants6[46] = 7;
        constants6[47] = 24;
        constants6[48] = -4;
        constants6[49] = 16;
        constants6[50] = 101;
        constants6[51] = 48;
        constants6[52] = 20;
        constants6[53] = 15;
        constants6[54] = 12;
        constants6[55] = 166;
        constants6[56] = 167;
        constants6[57] = 142;
        constants6[58] = 108;
        constants6[59] = 114;
        constants6[60] = 79;
        constants6[61] = 115;
        constants6[62] = 81;
        constants6[63] = 40;
        constants6[64] = 116;
        constants6[65] = 86;
        constants6[66] = 88;
        constants6[67] = 87;
        constants6[68] = 138;
        constants6[69] = 89;
        constants6[70] = 90;
        constants6[71] = 139;
        constants6[72] = 91;
        constants6[73] = 140;
        constants6[74] = 161;
        constants6[75] = 141;
        constants6[76] = 162;
        constants6[77] = 144;
        constants6[78] = 163;
        constants6[79] = 160;
        constants6[80] = 123;
        constants6[81] = 164;
        constants6[82] = 165;
        constants6[83] = 125;
        constants6[84] = 198;
        constants6[85] = 143;
        constants6[86] = 199;
        constants6[87] = 200;
        constants6[88] = 201;
        constants6[89] = 203;
        constants6[90] = 159;
        constants6[91] = 156;
        constants6[92] = 204;
        constants6[93] = 112;
        constants6[94] = 109;
        constants6[95] = 122;
        constants6[96] = 84;
        constants6[97] = 83;
        constants6[98] = 30;
        constants6[99] = 124;
        constants6[100] = 92;
        constants6[101] = 149;
        constants6[102] = 153;
        constants6[103] = 126;
        constants6[104] = 121;
        constants6[105] = 110;
        constants6[106] = 104;
        constants6[107] = 169;
        constants6[108] = 171;
        constants6[109] = 172;
        constants6[110] = 182;
        constants6[111] = 13;
        constants6[112] = -5;
        constants6[113] = 236;
        constants6[114] = 205;
        constants6[115] = 206;
        constants6[116] = 207;
        constants6[117] = 208;
        constants6[118] = 219;
        constants6[119] = 457;
        constants6[120] = 458;
        constants6[121] = 459;
        constants6[122] = 0xFFFFFF;
        constants6[123] = 988;
        constants6[124] = 33;
        constants6[125] = 26;
        constants6[126] = 494;
        constants6[127] = 28;
        constants6[128] = 22;
        constants6[129] = 1082;
        constants6[130] = 1084;
        constants6[131] = 290;
        constants6[132] = 1000;
        constants6[133] = 999;
        constants6[134] = 998;
        constants6[135] = 1013;
        constants6[136] = 1014;
        constants6[137] = 1015;
        constants6[138] = 1016;
        constants6[139] = 11;
        constants6[140] = 14;
        constants6[141] = 0xFF0000;
        constants6[142] = 0x80FF;
        constants6[143] = 0x719563;
        constants6[144] = 59;
        constants6[145] = 103;
        constants6[146] = 105;
        constants6[147] = 53;
        constants6[148] = 17;
        constants6[149] = 18;
        constants6[150] = 19;
        constants6[151] = 21;
        constants6[152] = 23;
        constants6[153] = 25;
        constants6[154] = 27;
        constants6[155] = 29;
        constants6[156] = 31;
        constants6[157] = 32;
        constants6[158] = 34;
        constants6[159] = 35;
        constants6[160] = 36;
        constants6[161] = 37;
        constants6[162] = 38;
        constants6[163] = 39;
        constants6[164] = 41;
        constants6[165] = 42;
        constants6[166] = 43;
        constants6[167] = 44;
        constants6[168] = 45;
        constants6[169] = 46;
        constants6[170] = 47;
        constants6[171] = 49;
        constants6[172] = 50;
        constants6[173] = 51;
        constants6[174] = 52;
    }
    public final void setSource(Actor source) {
        this.effect = source;
    }
    private static boolean isAtMost(int n, int threshold) {
        return n <= threshold;
    }
    // Per-frame update: picks the animation frame from the asset and runs the countdown.
    private void updateState() {
        // Nothing below runs while the battle is paused, so frame choice, countdown and target
        // handling all wait.
        if (isZero6(BattleState.paused ? 1 : 0)) {
            if (isNonZero(visible ? 1 : 0)) {
                // First pass picks a frame from visibility and asset width. The chain from the
                // next block then overwrites it for the widths it lists, so this result stands
                // only for widths that chain ignores.
                if (isEqual(getAsset().width, constants6[92])) {
                    animFrame = constants6[17];
                } else if (isEqual(getAsset().width, constants6[89])) {
                    animFrame = constants6[17];
                } else if (isEqual(getAsset().width, constants6[71])) {
                    animFrame = constants6[45];
                } else if (isEqual(getAsset().width, constants6[79])) {
                    animFrame = constants6[54];
                } else {
                    animFrame = constants6[43];
                }
            } else {
                animFrame = constants6[2];
            }
            // The innermost if/else-if has no final else, so a width matching none of its tests
            // keeps the frame chosen above.
            if (isNotEqual(getAsset().width, constants6[19])) {
                if (isNotEqual(getAsset().width, constants6[20])) {
                    if (isEqual(getAsset().width, constants6[75])) {
                        animFrame = constants6[111];
                    } else if (isNotEqual(getAsset().width, constants6[107]) && isNotEqual(getAsset().width, constants6[33])
                            && isNotEqual(getAsset().width, constants6[108]) && isNotEqual(getAsset().width, constants6[109])
                            && isNotEqual(getAsset().width, constants6[110])) {
                        if (isNotEqual(getAsset().width, constants6[4]) && isNotEqual(getAsset().width, constants6[21])
                                && isNotEqual(getAsset().width, constants6[7]) && isNotEqual(getAsset().width, constants6[5])
                                && isNotEqual(getAsset().width, constants6[22])) {
                            if (isNotEqual(getAsset().width, constants6[31]) && isNotEqual(getAsset().width, constants6[32])) {
                                if (isNotEqual(getAsset().width, constants6[25]) && isNotEqual(getAsset().width, constants6[24])
                                        && isNotEqual(getAsset().width, constants6[27]) && isNotEqual(getAsset().width, constants6[8])) {
                                    if (isEqual(getAsset().width, constants6[42])) {
                                        animFrame = constants6[43];
                                    } else if (isEqual(getAsset().width, constants6[26])) {
                                        animFrame = constants6[18];
                                    } else if (isEqual(getAsset().width, constants6[6])) {
                                        animFrame = constants6[9];
                                    }
                                } else {
                                    animFrame = constants6[45];
                                }
                            } else {
                                animFrame = constants6[44];
                            }
                        } else {
                            animFrame = constants6[46];
                        }
                    } else {
                        animFrame = constants6[13];
                    }
                } else {
                    animFrame = constants6[13];
                }
            } else {
                animFrame = constants6[13];
            }
            // The countdown drops by one on each unpaused update. Once it is no longer positive,
            // the target is handled below.
            distance -= constants6[0];
            if (isPositive(distance)) {
                if (isNonZero(entityTypes[typeId].format) && isAtLeast(posX, count - entityTypes[typeId].flags)) {
                    // null check on the current entity type
                    GameAsset d = entityTypes[typeId];
                    d.getClass();
                    return;
                }
            } else {
                // && binds tighter than ||, so this reads as (target present and active2 set) or
                // actionType zero.
                if (isNotNull(target) && !isZero6(active2 ? 1 : 0) || !isNonZero(actionType)) {
                    state = constants6[0];
                    // Shifting left by constants6[13] (3) multiplies by 8, so a direction of -1
                    // gives a delay of -8.
                    delay = target.direction << constants6[13];
                    limit = constants6[112];
                    step = constants6[1];
                } else {
                    state = constants6[18];
                    if (isNotNull(target)) {
                        // Stores the opposite of the target's direction, so a target direction of
                        // 1 gives -1.
                        baseValue = -target.direction;
                        // A target closer than 24 horizontally switches state from 5 to 2.
                        if (isLessThan(MathUtil.abs(posX - target.posX), constants6[47])) {
                            state = constants6[2];
                        }
                    }
                    // All three counters restart from 0 on this path. The other path instead sets
                    // limit to -5.
                    step  = constants6[1];
                    delay = step;
                    limit = constants6[1];
                    distance = constants6[1];
                }
                // The target is dropped once the countdown runs out, so it is handled only once.
                target = null;
            }
        }
    }
    /**
     * Picks the row typeId - 168 and wraps i to that row's length. For example, typeId 170 selects
     * row 2, and i = 7 with a row of length 5 reads element 2. Any failure returns 0 instead of
     * throwing: a typeId outside the table, an empty row (remainder by zero), a negative i, or an
     * uninitialised tables.
     */
    private int tableValue(int i) {
        try {
            return tables[typeId - constants6[4]][i % tables[typeId - constants6[4]].length];
        } catch (Exception e) {
            return constants6[1];
        }
    }
    private static boolean isNonPositive(int n) {
        return n <= 0;
    }
    private static boolean isNull(Object obj) {
        return obj == null;
    }
}
