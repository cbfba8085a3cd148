/**
 * Draws a jagged, branching line effect from a source cell out to a set of path cells. start
 * filters the cells by distance from the source, buildPaths turns each cell into a bucket of
 * jittered points joined by back links, and the effect then joins the shared activeEffects list.
 * tick runs on every second game tick: it resets the cells' markers, rebuilds the points, and in
 * reverse repeat mode may move the source along the path. After enough steps the effect leaves the
 * active list. render walks the buckets each frame, draws each point to its linked point and
 * cycles per-cell terrain counters.
 */
public final class PathFollower extends EffectBase {
   /**
    * Frame counter used by render, wrapping back to constants[1] once it reaches constants[15].
    */
   private int frame;
   /**
    * Time of the last source advance, in units of ten milliseconds (System.currentTimeMillis() /
    * 10).
    */
   private long lastTick;
   /**
    * Source cell of the chain; while it is null, tick hands the effect to cachedEffects instead of
    * rebuilding.
    */
   private TileCell current;
   /**
    * Number of rebuilding ticks; once it exceeds constants[14], the effect removes itself from
    * activeEffects.
    */
   private int step;
   /**
    * Two entries: index constants[1] is the base line colour, and index constants[3] is the
    * highlight colour that start overwrites with its argument.
    */
   private int[] colors;
   private static int[] constants;
   /**
    * Set by the constructor; together with reverse it enables source advancing in tick, the staged
    * reveal in render and the third highlight line.
    */
   private boolean repeat;
   /**
    * Reassigned by every buildPaths call; when set, cells are chained in list order instead of
    * being sorted and picked at random.
    */
   private boolean reverse;
   /**
    * One vector per path cell, paired with path by index. Each point's linkIndex is the index of
    * the point it links back to within the same bucket.
    */
   private SyncVector[] buckets;
   /**
    * The target cells; buildPaths reorders this list in place when not in reverse mode, and tick
    * removes cells from its front.
    */
   private SyncVector path;
   /**
    * In reverse repeat mode, the number of links render may process before stopping; it grows by
    * constants[5] each time the limit is hit.
    */
   private int phase;
   /**
    * Links processed in the current render call, reset at the start of each call.
    */
   private int counter;

   static {
      initConstants();
   }

   public final void tick() {
      if(isNull(this.current)) {
         // With no source there is nothing to rebuild, so the effect is parked in cachedEffects.
         cachedEffects.addElement(this);
      } else {
         try {
            // only advance on every second game tick
            if(!equalsInt(Game.tickCount % constants[0], constants[3])) {
               return;
            }

            // Every marker is reset to the unreached value constants[8], because the random pick
            // in buildPaths only considers cells still carrying it.
            this.current.linkIndex = (byte)constants[8];
            this.current.mark = (short)constants[8];
            int i = constants[1];

            while(less(i, this.path.size())) {
               TileCell cell = (TileCell)this.path.elementAt(i);
               cell.mark = (short)constants[8];
               cell.linkIndex = (byte)constants[8];
               ++i;
            }

            // The source advances only in reverse repeat mode, with more than one cell left and
            // more than 30 units (300 ms) since the last advance. The first path cell then becomes
            // the new source and is removed from the list.
            if(isNonZero(this.reverse?1:0) && isNonZero(this.repeat?1:0) && greater(this.path.size(), constants[3]) && isPositive(compareLong(System.currentTimeMillis() / 10L - this.lastTick, 30L))) {
               this.lastTick = System.currentTimeMillis() / 10L;
               this.current = (TileCell)this.path.elementAt(constants[1]);
               this.path.removeElementAt(constants[1]);
            }

            // Each accepted tick replaces the buckets entirely, so the jitter and branches change
            // every time.
            this.buildPaths(this.path, this.current, this.reverse);
            // The check comes before the increment below, so the limit is tested against the count
            // from earlier ticks; phase is reset to its start value on removal.
            if(greater(this.step, constants[14])) {
               this.phase = constants[5];
               activeEffects.removeElement(this);
            }

            this.step += constants[3];
         } catch (Exception ex) {
            ex.printStackTrace();
         }

      }
   }

   private static boolean isNull(Object object) {
      return object == null;
   }

   private void buildPaths(SyncVector pathList, TileCell src, boolean reverse) {
      // An empty pathList leaves every field unchanged.
      if(isNonZero(pathList.size())) {
         this.reverse = reverse;
         int index;
         int segment;
         int startX;
         if(isZero(reverse?1:0)) {
            // sort the cells by x ascending
            int count = pathList.size();
            index = constants[1];

            while(less(index, count - constants[3])) {
               TileCell lowest = (TileCell)pathList.elementAt(index);

               for(int j = index + constants[3]; less(j, count); ++j) {
                  TileCell other = (TileCell)pathList.elementAt(j);
                  // Whenever a later cell has a smaller x, it is swapped into slot index, so after
                  // the inner loop that slot holds the smallest x of the remaining cells; equal x
                  // values are not swapped.
                  if(greater(lowest.x, other.x)) {
                     pathList.setElementAt(lowest, j);
                     pathList.setElementAt(other, index);
                     lowest = other;
                  }
               }

               ++index;
            }
         }

         // The caller's list object itself is stored, so later edits through either reference
         // affect the other.
         this.path = pathList;
         this.current = src;
         // One bucket per path cell: bucket i holds the points of the segment that ends at path
         // cell i.
         this.buckets = new SyncVector[pathList.size()];

         for(index = constants[1]; less(index, this.buckets.length); ++index) {
            this.buckets[index] = new SyncVector();
         }

         // The source is point 0 of bucket 0; its negative linkIndex gives it no back link, so
         // render draws nothing from it.
         src.linkIndex = (byte)constants[8];
         this.buckets[constants[1]].addElement(src);
         // index is the target index, and constants[8] makes the first reverse segment start at
         // src. segment counts finished segments, one per path cell.
         index = constants[8];
         segment = constants[1];

         segments:
         while(less(segment, pathList.size())) {
            // Each segment starts at the source, unless reverse mode has already reached a cell;
            // in that case it starts at the previous target, which chains the cells in list order.
            startX = src.x;
            int startY = src.y;
            if(isNonZero(reverse?1:0) && notEqual(index, constants[8])) {
               TileCell prev = (TileCell)pathList.elementAt(index);
               startX = prev.x;
               startY = prev.y;
            }

            int pickIndex;
            if(isZero(reverse?1:0)) {
               // pick a random cell that has not been reached yet
               // Counts cells still carrying the unreached marker. One of them is picked by its
               // rank among those cells and marked reached with constants[1].
               pickIndex = constants[1];

               for(int cellIdx = constants[1]; less(cellIdx, pathList.size()); ++cellIdx) {
                  TileCell cell = (TileCell)pathList.elementAt(cellIdx);
                  if(equalsInt(cell.mark, constants[8])) {
                     ++pickIndex;
                  }
               }

               if(isNonZero(pickIndex)) {
                  int pick = TrigTables.randomInt(pickIndex);
                  int seen = constants[1];
                  int j = constants[1];

                  while(true) {
                     if(less(j, pathList.size())) {
                        TileCell other = (TileCell)pathList.elementAt(j);
                        if(!equalsInt(other.mark, constants[8])) {
                           ++j;
                           continue;
                        }

                        if(equalsInt(pick, seen)) {
                           other.mark = (short)constants[1];
                           pickIndex = j;
                           break;
                        }

                        ++seen;
                        ++j;
                        continue;
                     }

                     pickIndex = constants[8];
                     break;
                  }
               } else {
                  pickIndex = constants[8];
               }

               index = pickIndex;
            } else {
               // Starting from -1, the first increment targets path cell 0, then 1, and so on.
               ++index;
            }

            // New points are numbered from the bucket's last index, so each point's linkIndex is
            // the index of the point added just before it. Bucket 0 already holds src (size 1), so
            // order is 0 and the first new point links to src. In an empty bucket, order is -1, so
            // that point has no back link.
            int order = this.buckets[index].size() - constants[3];
            TileCell target = (TileCell)pathList.elementAt(index);
            // Heading from the start to the target; y is negated to match the negated sine used
            // for offsetY below.
            int heading = TrigTables.atan2(target.x - startX, -(target.y - startY));
            // Random spacing for this segment, used for every point in it.
            int stepLength = TrigTables.randomInt(constants[9]) + constants[10];
            int k = constants[1];

            // walk towards the target with a jittered heading until it is close enough
            while(true) {
               int angle = constants[1];
               if(isNonZero(k)) {
                  // The first point sits exactly at the start. Later points aim at heading minus
                  // constants[11] plus a random amount from randomInt(constants[10]), so the line
                  // zigzags around the true direction.
                  angle = heading - constants[11] + TrigTables.randomInt(constants[10]);
               }

               angle = TrigTables.normalizeDegrees(angle);
               // Offsets are fixed point, scaled down by shifting right by constants[10]. Each
               // point lies k * stepLength from the segment start along its own angle, not from
               // the previous point.
               int offsetX = k * stepLength * TrigTables.cos(angle) >> constants[10];
               int offsetY = -(k * stepLength * TrigTables.sin(angle)) >> constants[10];
               TileCell next = new TileCell(startX + offsetX, startY + offsetY, order++);
               this.buckets[index].addElement(next);
               // The segment ends once a point's distance from the start comes within
               // constants[12] of the target's distance; otherwise k grows and the walk continues.
               if(greaterOrEqual(TrigTables.distance(startX, startY, startX + offsetX, startY + offsetY), TrigTables.distance(startX, startY, target.x, target.y) - constants[12])) {
                  ++segment;
                  continue segments;
               }

               ++k;
            }
         }

         // Second pass per bucket: it links the path cell to the last walked point, appends a
         // closing copy of the cell, then adds branches.
         for(segment = constants[1]; less(segment, this.buckets.length); ++segment) {
            // points is read before the closing copy and the branches are appended, so branches
            // grow only from walked points, never from other branches or the closing copy.
            int points = this.buckets[segment].size();
            src = (TileCell)pathList.elementAt(segment);
            // size minus one is the last walked point. Mark constants[8] makes render draw this
            // link in the highlight colour as well.
            src.linkIndex = (byte)(this.buckets[segment].size() - constants[3]);
            src.mark = (short)constants[8];
            TileCell closing = new TileCell(src.x, src.y, src.linkIndex);
            closing.mark = (short)constants[8];
            this.buckets[segment].addElement(closing);

            // add a few short random branches off each segment point
            for(int pointIdx = constants[3]; less(pointIdx, points); ++pointIdx) {
               TileCell node = (TileCell)this.buckets[segment].elementAt(pointIdx);
               // Each point gets randomInt(constants[0]) branches, possibly none.
               int branches = TrigTables.randomInt(constants[0]);

               for(int branch = constants[1]; less(branch, branches); ++branch) {
                  // The branch angle is absolute, not relative to the segment heading.
                  int spreadAngle = constants[13] + TrigTables.randomInt(constants[13]);
                  int radius = constants[11] + TrigTables.randomInt(constants[10]);
                  int branchX = radius * TrigTables.cos(TrigTables.normalizeDegrees(spreadAngle)) >> constants[10];
                  int branchY = -(radius * TrigTables.sin(TrigTables.normalizeDegrees(spreadAngle))) >> constants[10];
                  // A branch point links to its parent point and carries mark constants[1], so
                  // it is drawn in the base colour only.
                  TileCell twig = new TileCell(node.x + branchX, node.y + branchY, pointIdx);
                  twig.mark = (short)constants[1];
                  this.buckets[segment].addElement(twig);
               }
            }
         }

      }
   }

   private static void initConstants() {
      constants = new int[16];
      constants[0] = "  ".length();
      constants[1] = (0x62 ^ 0x69) & ~(0xb0 ^ 0xbb);
      constants[2] = -(~24772 & 25543) & (~0 & 16580607);
      constants[3] = " ".length();
      constants[4] = ~2051 & 11190271;
      constants[5] = 82 ^ 35 ^ (42 ^ 92);
      constants[6] = 113 ^ 6 ^ (12 ^ 31);
      constants[7] = 48 ^ 33 ^ (161 ^ 130);
      constants[8] = -" ".length();
      constants[9] = 9 ^ 6;
      constants[10] = 24 ^ 23 ^ (23 ^ 18);
      constants[11] = 27 + 97 - 58 + 78 ^ 33 + 53 - 5 + 68;
      constants[12] = 144 ^ 132;
      constants[13] = 84 + 7 - 87 + 176;
      constants[14] = "   ".length();
      constants[15] = 11 ^ 7;
   }

   private static boolean greater(int paramA, int paramB) {
      return paramA > paramB;
   }

   private static boolean isZero(int paramA) {
      return paramA == 0;
   }

   private static boolean equalsInt(int paramA, int paramB) {
      return paramA == paramB;
   }

   public PathFollower() {
      int[] argb = new int[constants[0]];
      argb[constants[1]] = constants[2];
      argb[constants[3]] = constants[4];
      this.colors = argb;
      this.path = new SyncVector();
      this.lastTick = 0L;
      this.reverse = constants[1] != 0;
      this.repeat = constants[3] != 0;
      this.step = constants[1];
      this.frame = constants[1];
      this.counter = constants[1];
      this.phase = constants[5];
   }

   private static boolean isNotNull(Object paramA) {
      return paramA != null;
   }

   private static boolean isNonZero(int paramA) {
      return paramA != 0;
   }

   private static boolean greaterOrEqual(int paramA, int paramB) {
      return paramA >= paramB;
   }

   private static boolean isNonNegative(int paramA) {
      return paramA >= 0;
   }

   private static boolean notEqual(int paramA, int paramB) {
      return paramA != paramB;
   }

   private static boolean isPositive(int paramA) {
      return paramA > 0;
   }

   /**
    * Creates and registers an effect. Non-null cells at least constants[6] away in x, or at least
    * constants[7] away in y, are first removed in place from the caller's list.
    */
   public static void start(SyncVector path, TileCell src, int highlightColor) {
      PathFollower fx = new PathFollower();
      fx.colors[constants[3]] = highlightColor;

      for(int i = constants[1]; less(i, path.size()); ++i) {
         TileCell cell = (TileCell)path.elementAt(i);
         if(isNotNull(cell) && (!less(TrigTables.abs(cell.x - src.x), constants[6]) || greaterOrEqual(TrigTables.abs(cell.y - src.y), constants[7]))) {
            // The post-decrement makes the loop re-check the element that shifts into the removed
            // slot.
            path.removeElementAt(i--);
         }
      }

      // Always builds in reverse mode, so cells are chained in list order rather than sorted and
      // picked at random.
      fx.buildPaths(path, src, constants[3] != 0);
      activeEffects.addElement(fx);
   }

   private static boolean less(int paramA, int paramB) {
      return paramA < paramB;
   }

   /**
    * Each point with an in-range linkIndex is drawn as a line to its linked point, and only when
    * both ends are on screen. In reverse repeat mode, drawing stops after phase points and phase
    * grows each frame, so the chain is revealed gradually.
    */
   public final void render(ScaledGraphics g) {
      this.counter = constants[1];
      ++this.frame;
      // The frame counter wraps at constants[15]; render does not otherwise use it.
      if(greaterOrEqual(this.frame, constants[15])) {
         this.frame = constants[1];
      }

      if(isNotNull(this.buckets)) {
         for(int i = constants[1]; less(i, this.buckets.length); ++i) {
            for(int j = constants[1]; less(j, this.buckets[i].size()); ++j) {
               TileCell point = (TileCell)this.buckets[i].elementAt(j);
               // A negative linkIndex (src in bucket 0, or the first walked point of other
               // buckets) and indices past the bucket's end are skipped.
               if(isNonNegative(point.linkIndex) && less(point.linkIndex, this.buckets[i].size())) {
                  TileCell linked = (TileCell)this.buckets[i].elementAt(point.linkIndex);
                  if(isNonZero(Game.isOnScreen(point.x, point.y)?1:0) && isNonZero(Game.isOnScreen(linked.x, linked.y)?1:0)) {
                     g.setColor(this.colors[constants[1]]);
                     g.drawScaledLine(point.x, point.y, linked.x, linked.y);
                     // Points marked constants[8] get a second line one unit to the left in the
                     // highlight colour, and in reverse repeat mode a third one unit to the right,
                     // so the main chain is thicker than the branches.
                     if(equalsInt(point.mark, constants[8])) {
                        g.setColor(this.colors[constants[3]]);
                        g.drawScaledLine(point.x - constants[3], point.y, linked.x - constants[3], linked.y);
                        if(isNonZero(this.reverse?1:0) && isNonZero(this.repeat?1:0)) {
                           g.drawScaledLine(point.x + constants[3], point.y, linked.x + constants[3], linked.y);
                        }
                     }
                  }

                  // Links skipped as off screen are counted too, so the reveal limit is in links,
                  // not in visible lines. The early return also skips the terrain updates for the
                  // remaining cells.
                  if(isNonZero(this.reverse?1:0) && isNonZero(this.repeat?1:0)) {
                     ++this.counter;
                     if(greaterOrEqual(this.counter, this.phase)) {
                        this.phase += constants[5];
                        return;
                     }
                  }
               }
            }

            // Cycles the terrain counter of the path cell paired with bucket i, wrapping it back
            // to constants[1] at constants[15].
            TileCell cell = (TileCell)this.path.elementAt(i);
            ++cell.terrain;
            if(greaterOrEqual(cell.terrain, constants[15])) {
               cell.terrain = (byte)constants[1];
            }
         }

      }
   }

   private static int compareLong(long paramA, long paramB) {
      return paramA < paramB?-1:(paramA == paramB?0:1);
   }
}
