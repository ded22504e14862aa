/*
 * Holds only constant data: int arrays of resource attribute ids, and int constants that give
 * positions inside such arrays. There are no methods, so the calling code reads an entry as
 * array[index] and decides which array and which index belong together; nothing in this class
 * links an index constant to an array. The arrays are all allocated when the class is first
 * initialized. The int constants are compile-time constants that callers copy into their own
 * compiled code. The final modifier fixes only each array reference, so element values change only
 * if some caller writes into an array.
 */
package app.resources;

// Attribute resource id arrays and the indexes into them.
public abstract class StyleableIds {

    /**
     * Twenty-nine ids in ascending order, so the valid positions run from 0 to 28. indexA0 = 15
     * falls inside that range, while indexA1 = 36 would throw ArrayIndexOutOfBoundsException on
     * this array. Since final pins only the reference, any code can still overwrite an element,
     * and every later reader of this field then sees the new value.
     */
    public static final int[] attrsGroupOne = {
            2130903117,
            2130903124,
            2130903125,
            2130903403,
            2130903404,
            2130903405,
            2130903406,
            2130903407,
            2130903408,
            2130903449,
            2130903468,
            2130903469,
            2130903509,
            2130903646,
            2130903654,
            2130903661,
            2130903662,
            2130903667,
            2130903683,
            2130903706,
            2130903834,
            2130903958,
            2130904008,
            2130904015,
            2130904016,
            2130904128,
            2130904132,
            2130904262,
            2130904277
    };

    /**
     * Like every int constant in this class, this is a compile-time constant. Callers compile the
     * number 15 into their own code, so changing it here reaches only callers that are recompiled,
     * and reading it never triggers initialization of this class. As a position it needs an array
     * with at least 16 entries: attrsGroupOne (29) qualifies, but attrsGroupFive (6) does not.
     */
    public static final int indexA0 = 15;

    /**
     * Position 36 needs at least 37 entries, and only seven arrays here are that long:
     * attrsGroupNineteen (127), attrsGroupP0 (42), attrsGroupS2 (109), attrsGroupT2 (90),
     * attrsGroupV2 (111), attrsGroupP3 (67) and attrsGroupB7 (74).
     */
    public static final int indexA1 = 36;

    /**
     * Shares the value 3 with indexL0, indexT0, indexo0 and indexD4. Equal values are allowed
     * because each constant is just a number, and the reading code, not this class, decides which
     * array it addresses.
     */
    public static final int indexA3 = 3;

    /**
     * Position 0 is the first entry. It exists in every array of this class except the two
     * zero-length ones, emptyAttrs and emptyAttrsTwo, where reading it throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int indexA4 = 0;

    /**
     * Position 9 needs an array of at least ten entries. In attrsGroupOne that slot holds
     * 2130903449, while a shorter array such as attrsGroupSeven (8 entries) has no slot 9 at all.
     */
    public static final int indexA6 = 9;

    /**
     * Equal to indexA4, so either name reads the same slot of a given array; changing one of them
     * later leaves the other at 0.
     */
    public static final int indexA7 = 0;

    /**
     * Starts the uppercase ...8 names, which rise by one per letter from 50 to indexL8 = 61, jump
     * to indexM8 = 64, and continue to indexV8 = 73, the largest index value in this class. Slot
     * 73 is the last position of a 74-entry array. attrsGroupB7 has exactly 74 entries;
     * attrsGroupNineteen, attrsGroupS2, attrsGroupT2 and attrsGroupV2 are longer, and every other
     * array is shorter.
     */
    public static final int indexA8 = 50;

    /**
     * A single-entry array, so 0 is its only valid position. Its lone id, 16842931, is also the
     * entry at position 0 of attrsGroupX2, attrsGroupR3 and attrsGroupF5.
     */
    public static final int[] attrsGroupTwo = {
            16842931
    };

    /**
     * One entry, 16843071. The same id sits at position 0 of attrsGroupK0Upper, position 9 of
     * attrsGroupT2 and position 11 of attrsGroupS2 and attrsGroupV2. A position that finds this id
     * in one array therefore finds a different id in another.
     */
    public static final int[] attrsGroupThree = {
            16843071
    };

    /**
     * The uppercase ...0 names rise by one from indexA0 = 15 to indexG0 = 21. indexH0 then skips
     * to 23, and 22 is held by the lowercase indexc0.
     */
    public static final int indexB0 = 16;

    /**
     * Position 37 needs at least 38 entries, so it fits only the seven long arrays named at
     * indexA1. indexC1 follows at 39, which skips 38.
     */
    public static final int indexB1 = 37;

    /**
     * indexA3 through indexD3 hold 3, 4, 5 and 6 in name order; indexF3 then restarts the ...3
     * names at 0.
     */
    public static final int indexB3 = 4;

    /**
     * Together with indexA4 = 0 and indexC4 through indexH4, this forms a run that counts from 0
     * to 7 before indexI4 jumps to 11.
     */
    public static final int indexB4 = 1;

    /**
     * One above indexA8. Each neighbouring ...8 name differs by one until indexL8.
     */
    public static final int indexB8 = 51;

    /**
     * Zero-length array: a loop over it runs no iterations, and emptyAttrs[0] throws
     * ArrayIndexOutOfBoundsException. It is a separate object from emptyAttrsTwo, so the two
     * compare unequal with == but equal with Arrays.equals.
     */
    public static final int[] emptyAttrs = {};

    /**
     * Position 17 needs 18 or more entries. attrsGroupK3 has exactly 18, so 17 would be its last
     * slot, and attrsGroupF2 or attrsGroupI0 (17 each) would throw.
     */
    public static final int indexC0 = 17;

    /**
     * Position 39 needs 40 entries, so like indexA1 it fits only the seven long arrays:
     * attrsGroupNineteen, attrsGroupP0, attrsGroupS2, attrsGroupT2, attrsGroupV2, attrsGroupP3 and
     * attrsGroupB7.
     */
    public static final int indexC1 = 39;

    public static final int indexC3 = 5;

    public static final int indexC4 = 2;

    /**
     * Opens the uppercase ...7 run, which counts up by one per letter from 0 here to indexZ7 = 23.
     * indexA7, placed earlier, also holds 0.
     */
    public static final int indexC7 = 0;

    /**
     * Position 52. It lies beyond the end of attrsGroupP0 (42 entries) but within attrsGroupP3
     * (67).
     */
    public static final int indexC8 = 52;

    /**
     * Position 18 is the last slot of the 19-entry range an array would need at minimum; the
     * 18-entry attrsGroupK3 ends one short of it.
     */
    public static final int indexD0 = 18;

    public static final int indexD1 = 40;

    /**
     * indexD2 = 0 and indexE2 = 1 form a short run. indexG2 restarts at 0, and the ...2 names then
     * climb by one up to indexS2 = 12.
     */
    public static final int indexD2 = 0;

    /**
     * Same number as indexT6 minus 3 and as indexr0; equal numbers across series are common here
     * and mean nothing on their own.
     */
    public static final int indexD3 = 6;

    public static final int indexD4 = 3;

    /**
     * Continues the ...7 count started at indexC7; each later uppercase letter adds one.
     */
    public static final int indexD7 = 1;

    public static final int indexD8 = 53;

    /**
     * Position 19 needs 20 entries. attrsGroupL3 and attrsGroupN3 have exactly 20, so 19 is their
     * final slot, while attrsGroupZ2Lower (10) would throw.
     */
    public static final int indexE0 = 19;

    public static final int indexE1 = 41;

    /**
     * Equals indexD2 plus one, keeping the short D–E run of the ...2 names.
     */
    public static final int indexE2 = 1;

    public static final int indexE4 = 4;

    /**
     * Part of the ...7 run; index value 2 reads the third entry of whichever array the caller
     * pairs it with.
     */
    public static final int indexE7 = 2;

    public static final int indexE8 = 54;

    /**
     * Position 20 is one past the end of attrsGroupL3 and attrsGroupN3 (20 entries each), so
     * reading it there throws. In attrsGroupEighteen (22 entries) the same slot holds 2130904176.
     */
    public static final int indexF0 = 20;

    /**
     * Restarts the ...3 names at 0; indexG3 through indexV3 then rise by one up to 16.
     */
    public static final int indexF3 = 0;

    public static final int indexF4 = 5;

    /**
     * Value 3 continues the ...7 run: C7 = 0, D7 = 1, E7 = 2, F7 = 3.
     */
    public static final int indexF7 = 3;

    public static final int indexF8 = 55;

    /**
     * Begins the single-letter names indexG through indexZ, which take 0 to 19 in name order.
     * Using them all against one array would need at least 20 entries.
     */
    public static final int indexG = 0;

    /**
     * Position 21 is the last slot of the 22-entry arrays attrsGroupEighteen and
     * attrsGroupE3Upper.
     */
    public static final int indexG0 = 21;

    /**
     * A second start at 0 for the ...2 names after indexD2; from here the values climb one per
     * letter through indexS2.
     */
    public static final int indexG2 = 0;

    /**
     * Value 1 continues the ...3 run restarted at indexF3.
     */
    public static final int indexG3 = 1;

    public static final int indexG4 = 6;

    /**
     * Value 4 in the ...7 count; arrays with fewer than five entries, such as attrsGroupFifteen,
     * have no slot 4.
     */
    public static final int indexG7 = 4;

    /**
     * Position 56 in the 50–61 ...8 run; valid for arrays of 57 or more entries.
     */
    public static final int indexG8 = 56;

    /**
     * Second of the single-letter run, one above indexG.
     */
    public static final int indexH = 1;

    /**
     * Skips 22 after indexG0 = 21. The lowercase indexd0 holds the same value, 23.
     */
    public static final int indexH0 = 23;

    public static final int indexH2 = 1;

    public static final int indexH3 = 2;

    public static final int indexH4 = 7;

    public static final int indexH7 = 5;

    /**
     * Position 57. attrsGroupP3, with 67 entries, still contains it; attrsGroupP0, with 42, does
     * not.
     */
    public static final int indexH8 = 57;

    public static final int indexI = 2;

    public static final int indexI1 = 0;

    public static final int indexI2 = 2;

    public static final int indexI3 = 3;

    /**
     * Jumps by four from indexH4 = 7, so the ...4 values are not simply a count of the names
     * before them.
     */
    public static final int indexI4 = 11;

    public static final int indexI7 = 6;

    /**
     * Position 58 in the ...8 run.
     */
    public static final int indexI8 = 58;

    public static final int indexJ = 3;

    public static final int indexJ1 = 1;

    public static final int indexJ2 = 3;

    public static final int indexJ3 = 4;

    /**
     * One above indexI4; the jump at indexI4 is followed by steps of one again.
     */
    public static final int indexJ4 = 12;

    public static final int indexJ7 = 7;

    public static final int indexJ8 = 59;

    public static final int indexK = 4;

    public static final int indexK2 = 4;

    public static final int indexK3 = 5;

    /**
     * Starts the uppercase ...6 run, which counts one per letter from 0 here to indexZ6 = 15.
     * indexA6 = 9 lies outside that sequence.
     */
    public static final int indexK6 = 0;

    public static final int indexK7 = 8;

    /**
     * Position 60; arrays between 43 and 60 entries, such as attrsGroupP3's 67 minus none, still
     * qualify, but attrsGroupP0's 42 do not.
     */
    public static final int indexK8 = 60;

    public static final int indexL = 5;

    /**
     * Begins a second ...0 sequence. indexL0 = 3 is followed by indexN0 = 0 and indexQ0 = 0.
     * indexR0 through indexZ0 then take 1 to 9, indexa0 through indexg0 take 20 to 26, and indexl0
     * through indexz0 restart at 0 and climb to 14.
     */
    public static final int indexL0 = 3;

    /**
     * Restarts the ...1 names at 0. After indexP1 = 0, indexQ1 through indexZ1 climb to 10;
     * indexa1 repeats 10, and the lowercase names then rise to indexz1 = 35.
     */
    public static final int indexL1 = 0;

    public static final int indexL2 = 5;

    public static final int indexL3 = 6;

    /**
     * Restarts the ...4 names at 0. They rise one per letter to indexP4 = 4, skip 5 at indexQ4 =
     * 6, and go on to indexU4 = 10.
     */
    public static final int indexL4 = 0;

    /**
     * Value 1 in the ...6 run begun at indexK6.
     */
    public static final int indexL6 = 1;

    public static final int indexL7 = 9;

    /**
     * Last one-by-one step of the ...8 run; indexM8 follows at 64.
     */
    public static final int indexL8 = 61;

    public static final int indexM = 6;

    public static final int indexM1 = 1;

    public static final int indexM2 = 6;

    public static final int indexM3 = 7;

    public static final int indexM4 = 1;

    /**
     * Starts the ...5 names. None of them exceeds 4 (the largest is indexs5), so each is valid for
     * any array of five or more entries.
     */
    public static final int indexM5 = 0;

    public static final int indexM6 = 2;

    public static final int indexM7 = 10;

    /**
     * Jumps from 61 to 64. The values 62 and 63 belong to no constant in this run.
     */
    public static final int indexM8 = 64;

    public static final int indexN = 7;

    /**
     * Another 0 in the ...0 names, just like indexQ0 below.
     */
    public static final int indexN0 = 0;

    public static final int indexN1 = 2;

    public static final int indexN2 = 7;

    public static final int indexN3 = 8;

    public static final int indexN4 = 2;

    public static final int indexN6 = 3;

    public static final int indexN7 = 11;

    /**
     * Position 65 needs 66 entries; attrsGroupP3 (67) still covers it.
     */
    public static final int indexN8 = 65;

    public static final int indexO = 8;

    public static final int indexO2 = 8;

    public static final int indexO3 = 9;

    public static final int indexO4 = 3;

    public static final int indexO6 = 4;

    public static final int indexO7 = 12;

    /**
     * Slot 66 is the last position of the 67-entry attrsGroupP3.
     */
    public static final int indexO8 = 66;

    public static final int indexP = 9;

    public static final int indexP1 = 0;

    public static final int indexP2 = 9;

    public static final int indexP3 = 10;

    public static final int indexP4 = 4;

    public static final int indexP6 = 5;

    public static final int indexP7 = 13;

    /**
     * Position 67 needs 68 entries. Among the arrays here, only attrsGroupNineteen, attrsGroupS2,
     * attrsGroupT2, attrsGroupV2 and attrsGroupB7 are long enough.
     */
    public static final int indexP8 = 67;

    public static final int indexQ = 10;

    public static final int indexQ0 = 0;

    public static final int indexQ1 = 1;

    public static final int indexQ2 = 10;

    public static final int indexQ3 = 11;

    /**
     * Skips 5 after indexP4 = 4, then the ...4 run continues by ones.
     */
    public static final int indexQ4 = 6;

    /**
     * Another 0 among the ...5 names, alongside indexM5 and indexT5.
     */
    public static final int indexQ5 = 0;

    public static final int indexQ6 = 6;

    public static final int indexQ7 = 14;

    public static final int indexQ8 = 68;

    public static final int indexR = 11;

    public static final int indexR0 = 1;

    public static final int indexR1 = 2;

    public static final int indexR2 = 11;

    public static final int indexR3 = 12;

    public static final int indexR4 = 7;

    public static final int indexR6 = 7;

    public static final int indexR7 = 15;

    public static final int indexR8 = 69;

    public static final int indexS = 12;

    public static final int indexS0 = 2;

    public static final int indexS1 = 3;

    public static final int indexS2 = 12;

    public static final int indexS3 = 13;

    public static final int indexS4 = 8;

    public static final int indexS6 = 8;

    public static final int indexS7 = 16;

    public static final int indexS8 = 70;

    public static final int indexT = 13;

    public static final int indexT0 = 3;

    public static final int indexT1 = 4;

    /**
     * Jumps from indexS2 = 12 to 15. indexU2 = 16 follows, and indexW2 restarts the ...2 names at
     * 0. Despite the shared suffix, indexS2 and attrsGroupS2 are separate fields that no code here
     * connects.
     */
    public static final int indexT2 = 15;

    public static final int indexT3 = 14;

    public static final int indexT4 = 9;

    /**
     * Value 0 in the ...5 names; slot 0 exists in every non-empty array.
     */
    public static final int indexT5 = 0;

    public static final int indexT6 = 9;

    public static final int indexT7 = 17;

    public static final int indexT8 = 71;

    public static final int indexU = 14;

    public static final int indexU0 = 4;

    public static final int indexU1 = 5;

    public static final int indexU2 = 16;

    public static final int indexU3 = 15;

    public static final int indexU4 = 10;

    public static final int indexU6 = 10;

    public static final int indexU7 = 18;

    /**
     * Position 72, one below the class maximum of 73.
     */
    public static final int indexU8 = 72;

    public static final int indexV = 15;

    public static final int indexV0 = 5;

    public static final int indexV1 = 6;

    public static final int indexV3 = 16;

    public static final int indexV6 = 11;

    public static final int indexV7 = 19;

    /**
     * The largest index value in this class. Reading slot 73 from any array shorter than 74
     * entries throws ArrayIndexOutOfBoundsException.
     */
    public static final int indexV8 = 73;

    public static final int indexW = 16;

    public static final int indexW0 = 6;

    public static final int indexW1 = 7;

    /**
     * Restarts the ...2 names at 0 after indexU2 = 16.
     */
    public static final int indexW2 = 0;

    /**
     * Jumps from indexV3 = 16 to 19; indexX3 = 20 and indexY3 = 21 follow by ones.
     */
    public static final int indexW3 = 19;

    public static final int indexW6 = 12;

    /**
     * Value 20 continues the ...7 count toward indexZ7 = 23.
     */
    public static final int indexW7 = 20;

    public static final int indexX = 17;

    public static final int indexX0 = 7;

    public static final int indexX1 = 8;

    public static final int indexX3 = 20;

    /**
     * One of the ...5 names at 0; indexY5 and indexZ5 follow with 1 and 2.
     */
    public static final int indexX5 = 0;

    public static final int indexX6 = 13;

    public static final int indexX7 = 21;

    /**
     * Restarts the ...8 names: indexX8 = 0, indexY8 = 1, indexZ8 = 2. indexa8 then jumps to 24,
     * and the lowercase names count to indexz8 = 49, one below indexA8 = 50.
     */
    public static final int indexX8 = 0;

    public static final int indexY = 18;

    public static final int indexY0 = 8;

    public static final int indexY1 = 9;

    public static final int indexY3 = 21;

    /**
     * Another restart at 0 for the ...4 names, followed by indexZ4 = 1.
     */
    public static final int indexY4 = 0;

    public static final int indexY5 = 1;

    public static final int indexY6 = 14;

    public static final int indexY7 = 22;

    /**
     * Value 1, directly after indexX8 = 0.
     */
    public static final int indexY8 = 1;

    public static final int indexZ = 19;

    public static final int indexZ0 = 9;

    public static final int indexZ1 = 10;

    public static final int indexZ4 = 1;

    public static final int indexZ5 = 2;

    public static final int indexZ6 = 15;

    /**
     * Final value, 23, of the uppercase ...7 run.
     */
    public static final int indexZ7 = 23;

    public static final int indexZ8 = 2;

    public static final int indexa0 = 20;

    /**
     * Holds the same value as indexZ1, so the ...1 numbering repeats 10 at the switch from
     * uppercase to lowercase.
     */
    public static final int indexa1 = 10;

    public static final int indexa2 = 11;

    /**
     * The lowercase ...4 names restart at 0 here and again at indexp4.
     */
    public static final int indexa4 = 0;

    /**
     * Value 3. The lowercase ...6 names a6 to g6 run from 3 to 9.
     */
    public static final int indexa6 = 3;

    /**
     * Lower than indexZ7 = 23, so across the change of letter case the values do not follow name
     * order.
     */
    public static final int indexa7 = 16;

    /**
     * Jumps from indexZ8 = 2 to 24; from here the lowercase ...8 names rise by one.
     */
    public static final int indexa8 = 24;

    public static final int indexb0 = 21;

    public static final int indexb1 = 11;

    public static final int indexb2 = 12;

    /**
     * Restarts the ...3 names at 0; indexc3 and indexd3 follow with 1 and 2.
     */
    public static final int indexb3 = 0;

    public static final int indexb4 = 1;

    /**
     * The ...5 names restart at 0 again here, and again at indexf5, indexj5 and indexo5.
     */
    public static final int indexb5 = 0;

    public static final int indexb6 = 4;

    public static final int indexb7 = 17;

    public static final int indexb8 = 25;

    public static final int indexc0 = 22;

    public static final int indexc1 = 12;

    public static final int indexc2 = 13;

    /**
     * Value 1 in the lowercase b3 to d3 run.
     */
    public static final int indexc3 = 1;

    public static final int indexc4 = 2;

    public static final int indexc5 = 1;

    public static final int indexc6 = 5;

    public static final int indexc7 = 18;

    public static final int indexc8 = 26;

    /**
     * Equal to indexH0; both name slot 23, the last position of a 24-entry array such as
     * attrsGroupK0 or attrsGroupO1.
     */
    public static final int indexd0 = 23;

    public static final int indexd1 = 13;

    public static final int indexd2 = 14;

    public static final int indexd3 = 2;

    public static final int indexd4 = 3;

    public static final int indexd6 = 6;

    public static final int indexd7 = 19;

    public static final int indexd8 = 27;

    public static final int indexe0 = 24;

    /**
     * Value 14 in the lowercase ...1 run, which continues to 35.
     */
    public static final int indexe1 = 14;

    public static final int indexe2 = 15;

    public static final int indexe6 = 7;

    public static final int indexe7 = 20;

    public static final int indexe8 = 28;

    public static final int indexf0 = 25;

    public static final int indexf1 = 15;

    public static final int indexf2 = 16;

    /**
     * The lowercase ...4 names from here take 1 to 5 through indexj4, skip 6, and resume at
     * indexk4 = 7.
     */
    public static final int indexf4 = 1;

    /**
     * Another restart of the ...5 names at 0.
     */
    public static final int indexf5 = 0;

    public static final int indexf6 = 8;

    public static final int indexf7 = 21;

    public static final int indexf8 = 29;

    public static final int indexg0 = 26;

    public static final int indexg1 = 16;

    public static final int indexg2 = 17;

    public static final int indexg4 = 2;

    public static final int indexg5 = 1;

    public static final int indexg6 = 9;

    public static final int indexg7 = 22;

    public static final int indexg8 = 30;

    /**
     * Position 17 in the ...1 run; it needs 18 entries, which attrsGroupK3 has exactly.
     */
    public static final int indexh1 = 17;

    public static final int indexh2 = 18;

    public static final int indexh4 = 3;

    public static final int indexh5 = 2;

    public static final int indexh7 = 23;

    public static final int indexh8 = 31;

    public static final int indexi1 = 18;

    public static final int indexi2 = 19;

    public static final int indexi4 = 4;

    public static final int indexi7 = 24;

    public static final int indexi8 = 32;

    public static final int indexj1 = 19;

    public static final int indexj2 = 20;

    public static final int indexj4 = 5;

    public static final int indexj5 = 0;

    /**
     * Value 2. The ...6 names j6 to n6 take 2 to 6; indexr6 then restarts at 0 and the run climbs
     * to indexz6 = 8.
     */
    public static final int indexj6 = 2;

    public static final int indexj7 = 25;

    public static final int indexj8 = 33;

    public static final int indexk1 = 20;

    public static final int indexk2 = 21;

    /**
     * Skips 6 after indexj4 = 5; indexl4 and indexm4 continue with 8 and 9.
     */
    public static final int indexk4 = 7;

    public static final int indexk5 = 1;

    public static final int indexk6 = 3;

    public static final int indexk7 = 26;

    public static final int indexk8 = 34;

    /**
     * Begins the lowercase single-letter names: indexl through indext take 0 to 8 in order.
     */
    public static final int indexl = 0;

    public static final int indexl0 = 0;

    public static final int indexl1 = 21;

    public static final int indexl2 = 22;

    public static final int indexl4 = 8;

    public static final int indexl5 = 2;

    public static final int indexl6 = 4;

    /**
     * Value 35 in the lowercase ...8 run, between indexk8 = 34 and indexm8 = 36.
     */
    public static final int indexl8 = 35;

    public static final int indexm = 1;

    public static final int indexm0 = 1;

    public static final int indexm1 = 22;

    public static final int indexm2 = 23;

    public static final int indexm4 = 9;

    public static final int indexm6 = 5;

    /**
     * Restarts the ...7 names at 0 after indexk7 = 26; the lowercase names then climb to indexy7 =
     * 14.
     */
    public static final int indexm7 = 0;

    public static final int indexm8 = 36;

    public static final int indexn = 2;

    public static final int indexn0 = 2;

    public static final int indexn1 = 23;

    public static final int indexn4 = 10;

    public static final int indexn6 = 6;

    public static final int indexn7 = 1;

    public static final int indexn8 = 37;

    public static final int indexo = 3;

    public static final int indexo0 = 3;

    public static final int indexo1 = 24;

    /**
     * Restarts the ...2 names at 0; indexp2 follows with 1.
     */
    public static final int indexo2 = 0;

    public static final int indexo5 = 0;

    public static final int indexo7 = 2;

    public static final int indexo8 = 38;

    /**
     * Value 4 of the l-to-t single-letter run.
     */
    public static final int indexp = 4;

    public static final int indexp0 = 4;

    public static final int indexp1 = 25;

    public static final int indexp2 = 1;

    public static final int indexp4 = 0;

    public static final int indexp5 = 1;

    public static final int indexp7 = 3;

    public static final int indexp8 = 39;

    public static final int indexq = 5;

    public static final int indexq0 = 5;

    public static final int indexq1 = 26;

    public static final int indexq4 = 1;

    public static final int indexq5 = 2;

    public static final int indexq7 = 4;

    public static final int indexq8 = 40;

    public static final int indexr = 6;

    public static final int indexr0 = 6;

    public static final int indexr1 = 27;

    public static final int indexr4 = 2;

    public static final int indexr5 = 3;

    /**
     * Restarts the lowercase ...6 names at 0.
     */
    public static final int indexr6 = 0;

    public static final int indexr7 = 5;

    public static final int indexr8 = 41;

    public static final int indexs = 7;

    public static final int indexs0 = 7;

    public static final int indexs1 = 28;

    public static final int indexs4 = 3;

    public static final int indexs5 = 4;

    public static final int indexs6 = 1;

    public static final int indexs7 = 6;

    public static final int indexs8 = 42;

    /**
     * Final value, 8, of the l-to-t single-letter run.
     */
    public static final int indext = 8;

    public static final int indext0 = 8;

    public static final int indext1 = 29;

    public static final int indext4 = 4;

    public static final int indext6 = 2;

    public static final int indext7 = 7;

    public static final int indext8 = 43;

    /**
     * Value 9 of the l0-to-z0 run; it needs ten entries.
     */
    public static final int indexu0 = 9;

    public static final int indexu1 = 30;

    public static final int indexu4 = 5;

    public static final int indexu6 = 3;

    public static final int indexu7 = 8;

    public static final int indexu8 = 44;

    public static final int indexv0 = 10;

    public static final int indexv1 = 31;

    public static final int indexv4 = 6;

    public static final int indexv6 = 4;

    public static final int indexv7 = 9;

    public static final int indexv8 = 45;

    /**
     * A second 0 among the single-letter names; indexx and indexy follow with 1 and 2.
     */
    public static final int indexw = 0;

    public static final int indexw0 = 11;

    public static final int indexw1 = 32;

    public static final int indexw4 = 7;

    public static final int indexw6 = 5;

    public static final int indexw7 = 10;

    public static final int indexw8 = 46;

    public static final int indexx = 1;

    public static final int indexx0 = 12;

    public static final int indexx1 = 33;

    /**
     * Restarts the ...3 names at 0 for x3, y3 and z3.
     */
    public static final int indexx3 = 0;

    public static final int indexx4 = 8;

    public static final int indexx6 = 6;

    public static final int indexx7 = 12;

    public static final int indexx8 = 47;

    public static final int indexy = 2;

    public static final int indexy0 = 13;

    public static final int indexy1 = 34;

    public static final int indexy3 = 1;

    public static final int indexy4 = 9;

    public static final int indexy6 = 7;

    public static final int indexy7 = 14;

    public static final int indexy8 = 48;

    /**
     * Final value, 14, of the lowercase ...0 run.
     */
    public static final int indexz0 = 14;

    public static final int indexz1 = 35;

    public static final int indexz3 = 2;

    public static final int indexz6 = 8;

    /**
     * Largest value of the lowercase ...8 run, directly below indexA8.
     */
    public static final int indexz8 = 49;

    /**
     * Six ids in ascending order. Five of them (2130903117, 2130903124, 2130903646, 2130904132,
     * 2130904277) also occur in attrsGroupOne, but at positions 0, 1, 3, 4 and 5 here versus 0, 1,
     * 13, 26 and 28 there, so one position constant cannot find the same id in both arrays.
     */
    public static final int[] attrsGroupFive = {
            2130903117,
            2130903124,
            2130903315,
            2130903646,
            2130904132,
            2130904277
    };

    /**
     * Two ids, so the valid positions are 0 and 1.
     */
    public static final int[] attrsGroupSix = {
            2130903536,
            2130903690
    };

    /**
     * Eight ids: one value below 17,000,000 first, then seven above 2,130,000,000, all in
     * ascending order, so the valid positions are 0 to 7.
     */
    public static final int[] attrsGroupSeven = {
            16842994,
            2130903191,
            2130903194,
            2130903823,
            2130903824,
            2130903954,
            2130904076,
            2130904084
    };

    /**
     * Same six ids in the same order as attrsGroupD6, but a separate array object. Writing an
     * element of one leaves the other unchanged, and == between them is false.
     */
    public static final int[] attrsGroupEight = {
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533
    };

    /**
     * Two ids. 16843161, at position 1 here, is also position 0 of attrsGroupTen and the only
     * entry of attrsGroupE6.
     */
    public static final int[] attrsGroupNine = {
            16842960,
            16843161
    };

    /**
     * Four ids, all below 17,000,000 and ascending.
     */
    public static final int[] attrsGroupTen = {
            16843161,
            16843849,
            16843850,
            16843851
    };

    /**
     * Nine ids, three low then six high. 2130903509 sits at position 3 here but at position 12 in
     * attrsGroupOne.
     */
    public static final int[] attrsGroupEleven = {
            16842964,
            16843919,
            16844096,
            2130903509,
            2130903537,
            2130903810,
            2130903811,
            2130903812,
            2130904118
    };

    /**
     * Four ids in two consecutive pairs, 2130904109–110 and 2130904114–115.
     */
    public static final int[] attrsGroupTwelve = {
            2130904109,
            2130904110,
            2130904114,
            2130904115
    };

    /**
     * Three consecutive ids, 2130903807 to 2130903809, at positions 0 to 2.
     */
    public static final int[] attrsGroupThirteen = {
            2130903807,
            2130903808,
            2130903809
    };

    /**
     * Another zero-length array, distinct from emptyAttrs but holding the same nothing. Any index
     * read throws, and iteration does nothing.
     */
    public static final int[] emptyAttrsTwo = {
    };

    /**
     * Four ids: one low value first, then three high ones in ascending order.
     */
    public static final int[] attrsGroupFifteen = {
            16843033,
            2130904098,
            2130904259,
            2130904260
    };

    /**
     * Same shape as attrsGroupFifteen (one low id, then three high), but with different values, so
     * positions 0 to 3 read different ids.
     */
    public static final int[] attrsGroupSixteen = {
            16843074,
            2130904253,
            2130904254,
            2130904255
    };

    /**
     * Seven ids, all below 17,000,000 and ascending. Its first id, 16842804, also opens
     * attrsGroupEighteen, attrsGroupI5, attrsGroupP0, attrsGroupU5Upper, attrsGroupV5Upper,
     * attrsGroupW8 and attrsGroupB9.
     */
    public static final int[] attrsGroupSeventeen = {
            16842804,
            16843117,
            16843118,
            16843119,
            16843120,
            16843666,
            16843667
    };

    /**
     * Twenty-two ids. Four of them (2130903613, 2130903623, 2130904176, 2130904229) also appear in
     * attrsGroupL7, but at positions 16, 17, 20 and 21 here versus 12 to 15 there.
     */
    public static final int[] attrsGroupEighteen = {
            16842804,
            2130903110,
            2130903111,
            2130903112,
            2130903113,
            2130903114,
            2130903481,
            2130903482,
            2130903484,
            2130903488,
            2130903490,
            2130903491,
            2130903492,
            2130903495,
            2130903513,
            2130903577,
            2130903613,
            2130903623,
            2130903734,
            2130903814,
            2130904176,
            2130904229
    };

    /**
     * The largest array here, with 127 ids at positions 0 to 126, so every index constant in this
     * class (at most 73) fits inside it. Two low ids come first, and the array ends with ten
     * consecutive ids, 2130904342 to 2130904351.
     */
    public static final int[] attrsGroupNineteen = {
            16842839,
            16842926,
            2130903043,
            2130903045,
            2130903047,
            2130903048,
            2130903049,
            2130903050,
            2130903051,
            2130903052,
            2130903053,
            2130903055,
            2130903056,
            2130903057,
            2130903058,
            2130903060,
            2130903061,
            2130903062,
            2130903063,
            2130903064,
            2130903065,
            2130903066,
            2130903067,
            2130903068,
            2130903069,
            2130903070,
            2130903071,
            2130903072,
            2130903073,
            2130903074,
            2130903075,
            2130903076,
            2130903077,
            2130903078,
            2130903083,
            2130903085,
            2130903086,
            2130903087,
            2130903088,
            2130903108,
            2130903162,
            2130903181,
            2130903182,
            2130903183,
            2130903184,
            2130903185,
            2130903196,
            2130903197,
            2130903263,
            2130903274,
            2130903328,
            2130903329,
            2130903330,
            2130903332,
            2130903333,
            2130903334,
            2130903335,
            2130903360,
            2130903362,
            2130903384,
            2130903418,
            2130903465,
            2130903466,
            2130903467,
            2130903471,
            2130903476,
            2130903502,
            2130903503,
            2130903506,
            2130903507,
            2130903508,
            2130903661,
            2130903679,
            2130903819,
            2130903820,
            2130903821,
            2130903822,
            2130903825,
            2130903826,
            2130903827,
            2130903828,
            2130903829,
            2130903830,
            2130903831,
            2130903832,
            2130903833,
            2130903986,
            2130903987,
            2130903988,
            2130904007,
            2130904009,
            2130904020,
            2130904023,
            2130904024,
            2130904025,
            2130904046,
            2130904047,
            2130904048,
            2130904049,
            2130904095,
            2130904096,
            2130904139,
            2130904199,
            2130904201,
            2130904202,
            2130904203,
            2130904205,
            2130904206,
            2130904207,
            2130904208,
            2130904216,
            2130904217,
            2130904281,
            2130904282,
            2130904284,
            2130904285,
            2130904326,
            2130904342,
            2130904343,
            2130904344,
            2130904345,
            2130904346,
            2130904347,
            2130904348,
            2130904349,
            2130904350,
            2130904351
    };

    /**
     * Twenty-seven ascending ids. Positions 2 to 17 hold 2130903128 to 2130903144, with 2130903133
     * absent from that stretch.
     */
    public static final int[] attrsGroupTwenty = {
            2130903107,
            2130903118,
            2130903128,
            2130903129,
            2130903130,
            2130903131,
            2130903132,
            2130903134,
            2130903135,
            2130903136,
            2130903137,
            2130903138,
            2130903139,
            2130903140,
            2130903141,
            2130903142,
            2130903143,
            2130903144,
            2130903663,
            2130903664,
            2130903733,
            2130903892,
            2130903896,
            2130903964,
            2130903966,
            2130904323,
            2130904324
    };

    /**
     * Ten ids, one low then nine high.
     */
    public static final int[] attrsGroupH0 = {
            16843065,
            2130903651,
            2130903684,
            2130903689,
            2130903906,
            2130904068,
            2130904070,
            2130904294,
            2130904297,
            2130904304
    };

    /**
     * Seventeen ascending ids, valid positions 0 to 16. 2130903509 is at position 2.
     */
    public static final int[] attrsGroupI0 = {
            2130903084,
            2130903126,
            2130903509,
            2130903555,
            2130903556,
            2130903557,
            2130903558,
            2130903559,
            2130903560,
            2130903561,
            2130903655,
            2130903901,
            2130903957,
            2130903977,
            2130903979,
            2130903980,
            2130904031
    };

    /**
     * Five ids. The pair 2130904054 and 2130904062 sits at positions 3 and 4 here, but at 0 and 1
     * in attrsGroupA5, which holds only that pair.
     */
    public static final int[] attrsGroupJ0 = {
            16843072,
            2130903392,
            2130903700,
            2130904054,
            2130904062
    };

    /**
     * Twenty-four ids. Its first five (16843039, 16843040, 16843840, 2130903126, 2130903151) also
     * start attrsGroupI6 in the same order, so positions 0 to 4 agree between the two and later
     * positions do not.
     */
    public static final int[] attrsGroupK0 = {
            16843039,
            16843040,
            16843840,
            2130903126,
            2130903151,
            2130903152,
            2130903153,
            2130903154,
            2130903155,
            2130903157,
            2130903158,
            2130903159,
            2130903160,
            2130903637,
            2130903839,
            2130903840,
            2130903841,
            2130903977,
            2130903979,
            2130903980,
            2130903984,
            2130904054,
            2130904062,
            2130904066
    };

    /**
     * One id; only position 0 is valid.
     */
    public static final int[] attrsGroupI0Upper = {
            2130903091
    };

    /**
     * Two ascending ids.
     */
    public static final int[] attrsGroupJ0Upper = {
            2130904019,
            2130904065
    };

    /**
     * Thirteen ids. 2130903412 sits at position 10 here but at position 3 in attrsGroupH6, which
     * also holds 2130903411 and 2130903414 that this array lacks.
     */
    public static final int[] attrsGroupK0Upper = {
            16843071,
            16843072,
            2130903200,
            2130903201,
            2130903202,
            2130903204,
            2130903205,
            2130903206,
            2130903409,
            2130903410,
            2130903412,
            2130903413,
            2130903415
    };

    /**
     * One id; only position 0 is valid.
     */
    public static final int[] attrsGroupM0 = {
            2130903208
    };

    /**
     * Four ids: one low, then the consecutive run 2130903260 to 2130903262.
     */
    public static final int[] attrsGroupO0 = {
            16843016,
            2130903260,
            2130903261,
            2130903262
    };

    /**
     * Forty-two ids (seven low, then thirty-five high), valid positions 0 to 41. Index values such
     * as indexA8 = 50 lie outside it.
     */
    public static final int[] attrsGroupP0 = {
            16842804,
            16842901,
            16842904,
            16842923,
            16843039,
            16843087,
            16843237,
            2130903266,
            2130903267,
            2130903271,
            2130903272,
            2130903275,
            2130903276,
            2130903277,
            2130903279,
            2130903280,
            2130903281,
            2130903282,
            2130903283,
            2130903284,
            2130903285,
            2130903290,
            2130903291,
            2130903292,
            2130903294,
            2130903308,
            2130903309,
            2130903310,
            2130903311,
            2130903312,
            2130903313,
            2130903314,
            2130903525,
            2130903652,
            2130903668,
            2130903673,
            2130904033,
            2130904054,
            2130904062,
            2130904073,
            2130904218,
            2130904231
    };

    /**
     * Seven ids. 2130904052 and 2130904086 also appear in attrsGroupZ3, at positions 4 and 6 here
     * and 2 and 3 there.
     */
    public static final int[] attrsGroupF1 = {
            2130903265,
            2130903286,
            2130903287,
            2130903288,
            2130904052,
            2130904085,
            2130904086
    };

    /**
     * Three ascending ids.
     */
    public static final int[] attrsGroupG1 = {
            2130903685,
            2130903687,
            2130903688
    };

    /**
     * Two ascending ids.
     */
    public static final int[] attrsGroupH1 = {
            2130903304,
            2130903307
    };

    /**
     * Three ids; 2130903870 at position 1 is the only entry of attrsGroupL5.
     */
    public static final int[] attrsGroupK1 = {
            2130903305,
            2130903870,
            2130904053
    };

    /**
     * Twenty-four ascending ids, valid positions 0 to 23. Position 23 is the last slot, as named
     * by indexH0 and indexd0.
     */
    public static final int[] attrsGroupO1 = {
            2130903319,
            2130903320,
            2130903321,
            2130903416,
            2130903539,
            2130903540,
            2130903541,
            2130903542,
            2130903543,
            2130903544,
            2130903545,
            2130903546,
            2130903554,
            2130903631,
            2130903895,
            2130904040,
            2130904042,
            2130904119,
            2130904262,
            2130904264,
            2130904265,
            2130904273,
            2130904276,
            2130904280
    };

    /**
     * Two consecutive ids.
     */
    public static final int[] attrsGroupN2 = {
            2130903744,
            2130903745
    };

    /**
     * Five ids: three low, then two high.
     */
    public static final int[] attrsGroupQ2 = {
            16843173,
            16843551,
            16844359,
            2130903092,
            2130903729
    };

    /**
     * Four ids. 16843015, 2130903187 and 2130903198 also occur in attrsGroupK4, at positions 0, 1
     * and 5 there.
     */
    public static final int[] attrsGroupR2 = {
            16843015,
            2130903187,
            2130903198,
            2130903199
    };

    /**
     * 109 ids. attrsGroupV2 matches this array through position 12, then inserts 16843189 and
     * 16843190, adds 2130903464 after 2130903396, and ends without this array's final 2130904327.
     * For example, 16843551 sits at position 13 here and at 15 in attrsGroupV2.
     */
    public static final int[] attrsGroupS2 = {
            16842948,
            16842960,
            16842972,
            16842996,
            16842997,
            16842999,
            16843000,
            16843001,
            16843002,
            16843039,
            16843040,
            16843071,
            16843072,
            16843551,
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843701,
            16843702,
            16843770,
            16843840,
            2130903097,
            2130903146,
            2130903147,
            2130903148,
            2130903259,
            2130903396,
            2130903480,
            2130903593,
            2130903594,
            2130903595,
            2130903596,
            2130903597,
            2130903598,
            2130903599,
            2130903600,
            2130903601,
            2130903602,
            2130903603,
            2130903604,
            2130903605,
            2130903607,
            2130903608,
            2130903609,
            2130903610,
            2130903611,
            2130903749,
            2130903750,
            2130903751,
            2130903752,
            2130903753,
            2130903754,
            2130903755,
            2130903756,
            2130903757,
            2130903758,
            2130903759,
            2130903760,
            2130903761,
            2130903762,
            2130903763,
            2130903764,
            2130903765,
            2130903766,
            2130903767,
            2130903768,
            2130903769,
            2130903770,
            2130903771,
            2130903772,
            2130903773,
            2130903774,
            2130903775,
            2130903776,
            2130903777,
            2130903778,
            2130903779,
            2130903780,
            2130903781,
            2130903782,
            2130903783,
            2130903784,
            2130903785,
            2130903786,
            2130903787,
            2130903788,
            2130903789,
            2130903790,
            2130903792,
            2130903793,
            2130903794,
            2130903795,
            2130903796,
            2130903797,
            2130903798,
            2130903799,
            2130903948,
            2130903949,
            2130903994,
            2130904001,
            2130904308,
            2130904310,
            2130904327
    };

    /**
     * Ninety ids. It starts with 16842948, like attrsGroupS2 and attrsGroupV2, but its second id
     * is 16842965 rather than 16842960, so shared positions diverge from position 1 onward.
     */
    public static final int[] attrsGroupT2 = {
            16842948,
            16842965,
            16842966,
            16842967,
            16842968,
            16842969,
            16842972,
            16843039,
            16843040,
            16843071,
            16843072,
            16843699,
            16843700,
            16843840,
            2130903146,
            2130903147,
            2130903148,
            2130903259,
            2130903393,
            2130903396,
            2130903593,
            2130903594,
            2130903595,
            2130903596,
            2130903597,
            2130903598,
            2130903599,
            2130903600,
            2130903601,
            2130903602,
            2130903603,
            2130903604,
            2130903605,
            2130903607,
            2130903608,
            2130903609,
            2130903610,
            2130903611,
            2130903737,
            2130903749,
            2130903750,
            2130903751,
            2130903752,
            2130903753,
            2130903754,
            2130903755,
            2130903756,
            2130903757,
            2130903758,
            2130903759,
            2130903760,
            2130903761,
            2130903762,
            2130903763,
            2130903764,
            2130903765,
            2130903766,
            2130903767,
            2130903768,
            2130903769,
            2130903770,
            2130903771,
            2130903772,
            2130903773,
            2130903774,
            2130903775,
            2130903776,
            2130903777,
            2130903778,
            2130903779,
            2130903780,
            2130903781,
            2130903782,
            2130903783,
            2130903784,
            2130903785,
            2130903786,
            2130903787,
            2130903788,
            2130903789,
            2130903790,
            2130903792,
            2130903793,
            2130903794,
            2130903795,
            2130903796,
            2130903797,
            2130903798,
            2130903799,
            2130903803
    };

    /**
     * Two ids.
     */
    public static final int[] attrsGroupU2 = {
            2130903398,
            2130904005
    };

    /**
     * 111 ids, valid positions 0 to 110. It ends with 2130904308 and 2130904310; attrsGroupS2 has
     * the same two just before its final id. Both arrays run through 2130903749 to 2130903799
     * without 2130903791, which appears in attrsGroupX2.
     */
    public static final int[] attrsGroupV2 = {
            16842948,
            16842960,
            16842972,
            16842996,
            16842997,
            16842999,
            16843000,
            16843001,
            16843002,
            16843039,
            16843040,
            16843071,
            16843072,
            16843189,
            16843190,
            16843551,
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843701,
            16843702,
            16843770,
            16843840,
            2130903097,
            2130903146,
            2130903147,
            2130903148,
            2130903259,
            2130903396,
            2130903464,
            2130903480,
            2130903593,
            2130903594,
            2130903595,
            2130903596,
            2130903597,
            2130903598,
            2130903599,
            2130903600,
            2130903601,
            2130903602,
            2130903603,
            2130903604,
            2130903605,
            2130903607,
            2130903608,
            2130903609,
            2130903610,
            2130903611,
            2130903749,
            2130903750,
            2130903751,
            2130903752,
            2130903753,
            2130903754,
            2130903755,
            2130903756,
            2130903757,
            2130903758,
            2130903759,
            2130903760,
            2130903761,
            2130903762,
            2130903763,
            2130903764,
            2130903765,
            2130903766,
            2130903767,
            2130903768,
            2130903769,
            2130903770,
            2130903771,
            2130903772,
            2130903773,
            2130903774,
            2130903775,
            2130903776,
            2130903777,
            2130903778,
            2130903779,
            2130903780,
            2130903781,
            2130903782,
            2130903783,
            2130903784,
            2130903785,
            2130903786,
            2130903787,
            2130903788,
            2130903789,
            2130903790,
            2130903792,
            2130903793,
            2130903794,
            2130903795,
            2130903796,
            2130903797,
            2130903798,
            2130903799,
            2130903948,
            2130903949,
            2130903994,
            2130904001,
            2130904308,
            2130904310
    };

    /**
     * Two ids.
     */
    public static final int[] attrsGroupW2 = {
            2130903728,
            2130904117
    };

    /**
     * Seven ids, opening with the same 16842931 that attrsGroupTwo holds alone.
     */
    public static final int[] attrsGroupX2 = {
            16842931,
            2130903741,
            2130903742,
            2130903743,
            2130903791,
            2130903801,
            2130903802
    };

    /**
     * Nine ids. Positions 1 to 6 are the consecutive run 2130903443 to 2130903448.
     */
    public static final int[] attrsGroupY2 = {
            2130903105,
            2130903443,
            2130903444,
            2130903445,
            2130903446,
            2130903447,
            2130903448,
            2130903450,
            2130903451
    };

    /**
     * Eight ascending ids.
     */
    public static final int[] attrsGroupZ2 = {
            2130903102,
            2130903103,
            2130903145,
            2130903327,
            2130903489,
            2130903635,
            2130904094,
            2130904234
    };

    /**
     * The single id 2130903509, which is at position 12 of attrsGroupOne and position 3 of
     * attrsGroupEleven.
     */
    public static final int[] attrsGroupA2 = {
            2130903509
    };

    /**
     * Seven ids, with 2130903509 at position 1.
     */
    public static final int[] attrsGroupB2 = {
            2130903318,
            2130903509,
            2130903547,
            2130903548,
            2130903652,
            2130904073,
            2130904077
    };

    /**
     * Two consecutive ids; the first is also the only entry of attrsGroupV2Lower.
     */
    public static final int[] attrsGroupC2 = {
            2130903149,
            2130903150
    };

    /**
     * Seventeen ids, valid positions 0 to 16. The pair 2130904054 and 2130904062 sits at positions
     * 13 and 14.
     */
    public static final int[] attrsGroupF2 = {
            16842766,
            2130903126,
            2130903127,
            2130903161,
            2130903509,
            2130903525,
            2130903562,
            2130903563,
            2130903652,
            2130903665,
            2130903894,
            2130904014,
            2130904033,
            2130904054,
            2130904062,
            2130904073,
            2130904318
    };

    /**
     * One id, identical to position 0 of attrsGroupC2.
     */
    public static final int[] attrsGroupV2Lower = {
            2130903149
    };

    /**
     * Two ids.
     */
    public static final int[] attrsGroupX2Lower = {
            2130903717,
            2130903816
    };

    /**
     * Seven consecutive ids, 2130903615 to 2130903621, at positions 0 to 6.
     */
    public static final int[] attrsGroupY2Lower = {
            2130903615,
            2130903616,
            2130903617,
            2130903618,
            2130903619,
            2130903620,
            2130903621
    };

    /**
     * Ten ids: five low, then five high.
     */
    public static final int[] attrsGroupZ2Lower = {
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130903612,
            2130903622,
            2130903623,
            2130903624,
            2130904315
    };

    /**
     * Three ids: two low, then one high.
     */
    public static final int[] attrsGroupA3 = {
            16843017,
            16843264,
            2130903633
    };

    /**
     * Three low ids. attrsGroupF3 is this array without 16842960, so 16842961 is at position 2
     * here but at position 1 there.
     */
    public static final int[] attrsGroupE3 = {
            16842755,
            16842960,
            16842961
    };

    /**
     * Two ids, both also in attrsGroupE3.
     */
    public static final int[] attrsGroupF3 = {
            16842755,
            16842961
    };

    /**
     * Twelve ids, all below 17,000,000 and ascending.
     */
    public static final int[] attrsGroupG3 = {
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051
    };

    /**
     * Two low ids.
     */
    public static final int[] attrsGroupH3 = {
            16843173,
            16844052
    };

    /**
     * Nine ascending ids, all high.
     */
    public static final int[] attrsGroupI3 = {
            2130903094,
            2130903180,
            2130903417,
            2130903438,
            2130903975,
            2130904034,
            2130904035,
            2130904038,
            2130904336
    };

    /**
     * Eight ids. Seven of them also occur in attrsGroupK0; 2130903982 does not.
     */
    public static final int[] attrsGroupJ3 = {
            2130903839,
            2130903840,
            2130903841,
            2130903977,
            2130903979,
            2130903980,
            2130903982,
            2130903984
    };

    /**
     * Eighteen ids, valid positions 0 to 17. attrsGroupL3 lacks 16843552 and 16843553, so position
     * 1 reads 16843552 here but 16843554 there.
     */
    public static final int[] attrsGroupK3 = {
            16843551,
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843770,
            16843840,
            2130903442,
            2130903634,
            2130903948,
            2130903950,
            2130904308,
            2130904310
    };

    /**
     * Twenty ids. The first sixteen match attrsGroupN3 position for position. The last four are
     * shifted by one: 2130904338 sits at position 16 here and at 17 in attrsGroupN3.
     */
    public static final int[] attrsGroupL3 = {
            16843551,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843770,
            16843840,
            2130903442,
            2130903634,
            2130903948,
            2130903950,
            2130904308,
            2130904310,
            2130904338,
            2130904339,
            2130904340,
            2130904341
    };

    /**
     * Twelve ascending ids, all high.
     */
    public static final int[] attrsGroupM3 = {
            2130903442,
            2130903480,
            2130903634,
            2130903726,
            2130903950,
            2130903994,
            2130903996,
            2130903997,
            2130903998,
            2130903999,
            2130904087,
            2130904308
    };

    /**
     * Twenty ids. It differs from attrsGroupL3 only at positions 16 to 19, where it starts with
     * 2130904337 and ends at 2130904340.
     */
    public static final int[] attrsGroupN3 = {
            16843551,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843770,
            16843840,
            2130903442,
            2130903634,
            2130903948,
            2130903950,
            2130904308,
            2130904310,
            2130904337,
            2130904338,
            2130904339,
            2130904340
    };

    /**
     * Ten ascending ids, all high.
     */
    public static final int[] attrsGroupO3 = {
            2130903634,
            2130903950,
            2130903951,
            2130903952,
            2130903967,
            2130903969,
            2130903970,
            2130904312,
            2130904313,
            2130904314
    };

    /**
     * Sixty-seven ids, valid positions 0 to 66. Its long ascending run from 2130903749 to
     * 2130903799 lacks 2130903780 and 2130903791, so positions in that stretch do not line up with
     * attrsGroupS2.
     */
    public static final int[] attrsGroupP3 = {
            16842948,
            16842996,
            16842997,
            16842999,
            16843000,
            16843001,
            16843002,
            16843701,
            16843702,
            2130903146,
            2130903147,
            2130903148,
            2130903259,
            2130903396,
            2130903749,
            2130903750,
            2130903751,
            2130903752,
            2130903753,
            2130903754,
            2130903755,
            2130903756,
            2130903757,
            2130903758,
            2130903759,
            2130903760,
            2130903761,
            2130903762,
            2130903763,
            2130903764,
            2130903765,
            2130903766,
            2130903767,
            2130903768,
            2130903769,
            2130903770,
            2130903771,
            2130903772,
            2130903773,
            2130903774,
            2130903775,
            2130903776,
            2130903777,
            2130903778,
            2130903779,
            2130903781,
            2130903782,
            2130903783,
            2130903784,
            2130903785,
            2130903786,
            2130903787,
            2130903788,
            2130903789,
            2130903790,
            2130903792,
            2130903793,
            2130903794,
            2130903795,
            2130903796,
            2130903797,
            2130903798,
            2130903799,
            2130903893,
            2130903898,
            2130903905,
            2130903909
    };

    /**
     * Nine ids: five low, then four high.
     */
    public static final int[] attrsGroupQ3 = {
            16842927,
            16842948,
            16843046,
            16843047,
            16843048,
            2130903469,
            2130903474,
            2130903899,
            2130904071
    };

    /**
     * Four low ids, opening with 16842931.
     */
    public static final int[] attrsGroupR3 = {
            16842931,
            16842996,
            16842997,
            16843137
    };

    /**
     * Three ascending ids.
     */
    public static final int[] attrsGroupS3 = {
            2130903682,
            2130903686,
            2130904303
    };

    /**
     * Two consecutive low ids.
     */
    public static final int[] attrsGroupT3 = {
            16843436,
            16843437
    };

    /**
     * Five ids; the first four, 2130903119 to 2130903122, are consecutive.
     */
    public static final int[] attrsGroupU3 = {
            2130903119,
            2130903120,
            2130903121,
            2130903122,
            2130903126
    };

    /**
     * Six consecutive ids, 2130903842 to 2130903847.
     */
    public static final int[] attrsGroupV3 = {
            2130903842,
            2130903843,
            2130903844,
            2130903845,
            2130903846,
            2130903847
    };

    /**
     * Seven ids. Positions 3 to 6 are the consecutive run 2130904080 to 2130904083.
     */
    public static final int[] attrsGroupW3 = {
            16843296,
            16843916,
            2130903501,
            2130904080,
            2130904081,
            2130904082,
            2130904083
    };

    /**
     * Twenty-two ids, valid positions 0 to 21. Its entries at positions 0, 6 and 7 are the three
     * ids of attrsGroupG9.
     */
    public static final int[] attrsGroupE3Upper = {
            16842964,
            16843191,
            16843192,
            16843193,
            16843194,
            16843237,
            2130903126,
            2130903127,
            2130903426,
            2130903509,
            2130903667,
            2130903669,
            2130903671,
            2130903672,
            2130903674,
            2130903675,
            2130904033,
            2130904054,
            2130904062,
            2130904120,
            2130904121,
            2130904278
    };

    /**
     * Four ids: one low, then three high.
     */
    public static final int[] attrsGroupZ3 = {
            16842766,
            2130903264,
            2130904052,
            2130904086
    };

    /**
     * Eleven ids, ending with the consecutive run 2130904352 to 2130904354.
     */
    public static final int[] attrsGroupE4 = {
            16843277,
            2130903126,
            2130903453,
            2130903454,
            2130903455,
            2130903456,
            2130903963,
            2130904022,
            2130904352,
            2130904353,
            2130904354
    };

    /**
     * Ten ids. The four low ones, 16843191 to 16843194, also appear at positions 1 to 4 of
     * attrsGroupE3Upper.
     */
    public static final int[] attrsGroupO4 = {
            16843191,
            16843192,
            16843193,
            16843194,
            2130903698,
            2130903710,
            2130903711,
            2130903718,
            2130903719,
            2130903724
    };

    /**
     * Thirteen ascending ids, one low and twelve high.
     */
    public static final int[] attrsGroupZ4 = {
            16843237,
            2130903203,
            2130903266,
            2130903268,
            2130903269,
            2130903270,
            2130903271,
            2130904033,
            2130904054,
            2130904062,
            2130904111,
            2130904120,
            2130904121
    };

    /**
     * Eleven ids. attrsGroupX4's two ids appear here at positions 5 and 10.
     */
    public static final int[] attrsGroupK4 = {
            16843015,
            2130903187,
            2130903190,
            2130903192,
            2130903193,
            2130903198,
            2130903257,
            2130903273,
            2130903526,
            2130903533,
            2130904321
    };

    /**
     * Two consecutive ids.
     */
    public static final int[] attrsGroupV4 = {
            2130904112,
            2130904113
    };

    /**
     * Five ascending ids.
     */
    public static final int[] attrsGroupW4 = {
            2130903470,
            2130903472,
            2130903473,
            2130903475,
            2130903735
    };

    /**
     * Two ids, 2130903198 and 2130904321. The second is also the only entry of attrsGroupH6Upper.
     */
    public static final int[] attrsGroupX4 = {
            2130903198,
            2130904321
    };

    /**
     * Just the pair 2130904054 and 2130904062, at positions 0 and 1; longer arrays here hold the
     * same pair at other positions.
     */
    public static final int[] attrsGroupA5 = {
            2130904054,
            2130904062
    };

    /**
     * Seven ids in two consecutive runs, 2130904238–241 and 2130904298–300.
     */
    public static final int[] attrsGroupD5 = {
            2130904238,
            2130904239,
            2130904240,
            2130904241,
            2130904298,
            2130904299,
            2130904300
    };

    /**
     * Three ids. It matches attrsGroupI5 except at position 0, where this array holds 16843958
     * instead of 16842804.
     */
    public static final int[] attrsGroupE5 = {
            16843958,
            16844159,
            2130903814
    };

    /**
     * Three ids that share positions 1 and 2 with attrsGroupE5.
     */
    public static final int[] attrsGroupI5 = {
            16842804,
            16844159,
            2130903814
    };

    /**
     * Three ascending ids.
     */
    public static final int[] attrsGroupM5 = {
            2130903126,
            2130903306,
            2130903727
    };

    /**
     * Five ascending ids.
     */
    public static final int[] attrsGroupN5 = {
            2130903835,
            2130903837,
            2130903957,
            2130904129,
            2130904263
    };

    /**
     * Six low ids. attrsGroupU5 contains five of them but not 16843232.
     */
    public static final int[] attrsGroupT5 = {
            16842766,
            16842960,
            16843156,
            16843230,
            16843231,
            16843232
    };

    /**
     * Twenty-three ids: thirteen low, then ten high.
     */
    public static final int[] attrsGroupU5 = {
            16842754,
            16842766,
            16842960,
            16843014,
            16843156,
            16843230,
            16843231,
            16843233,
            16843234,
            16843235,
            16843236,
            16843237,
            16843375,
            2130903059,
            2130903079,
            2130903081,
            2130903093,
            2130903399,
            2130903674,
            2130903675,
            2130903965,
            2130904069,
            2130904287
    };

    /**
     * Nine ids. Positions 1 to 6 are the consecutive low run 16843052 to 16843057.
     */
    public static final int[] attrsGroupV5 = {
            16842926,
            16843052,
            16843053,
            16843054,
            16843055,
            16843056,
            16843057,
            2130904013,
            2130904122
    };

    /**
     * Six consecutive ids, 2130903910 to 2130903915.
     */
    public static final int[] attrsGroupW5 = {
            2130903910,
            2130903911,
            2130903912,
            2130903913,
            2130903914,
            2130903915
    };

    /**
     * Six ascending ids.
     */
    public static final int[] attrsGroupX5 = {
            2130903097,
            2130903480,
            2130903947,
            2130903949,
            2130903994,
            2130904308
    };

    /**
     * Two ids.
     */
    public static final int[] attrsGroupY5 = {
            2130903968,
            2130903971
    };

    /**
     * Six ascending ids.
     */
    public static final int[] attrsGroupZ5 = {
            2130903100,
            2130903439,
            2130903737,
            2130903916,
            2130903948,
            2130904074
    };

    /**
     * Two ids.
     */
    public static final int[] attrsGroupA5Upper = {
            2130903457,
            2130903738
    };

    /**
     * Three consecutive ids, 2130904172 to 2130904174.
     */
    public static final int[] attrsGroupB5 = {
            2130904172,
            2130904173,
            2130904174
    };

    /**
     * Five ids: three low, then two high.
     */
    public static final int[] attrsGroupC5 = {
            16843093,
            16843097,
            16843173,
            2130903838,
            2130904054
    };

    /**
     * Sixteen ascending ids, valid positions 0 to 15.
     */
    public static final int[] attrsGroupD5Upper = {
            2130903082,
            2130903126,
            2130903509,
            2130903696,
            2130903697,
            2130903702,
            2130903703,
            2130903707,
            2130903708,
            2130903709,
            2130903721,
            2130903722,
            2130903723,
            2130903724,
            2130903732,
            2130903900
    };

    /**
     * Eight ids ending with the pair 2130904054 and 2130904062, at positions 6 and 7.
     */
    public static final int[] attrsGroupE5Upper = {
            2130903645,
            2130903705,
            2130903902,
            2130903977,
            2130903982,
            2130903984,
            2130904054,
            2130904062
    };

    /**
     * Thirty-six ids, valid positions 0 to 35. Any index constant of 36 or more, such as indexA1,
     * lies past its end.
     */
    public static final int[] attrsGroupF5 = {
            16842931,
            16842964,
            16842973,
            16843039,
            2130903164,
            2130903472,
            2130903473,
            2130903499,
            2130903509,
            2130903645,
            2130903697,
            2130903699,
            2130903701,
            2130903702,
            2130903703,
            2130903704,
            2130903709,
            2130903710,
            2130903711,
            2130903712,
            2130903713,
            2130903714,
            2130903715,
            2130903716,
            2130903720,
            2130903722,
            2130903724,
            2130903725,
            2130903900,
            2130904054,
            2130904062,
            2130904123,
            2130904124,
            2130904125,
            2130904126,
            2130904288
    };

    /**
     * Two ids.
     */
    public static final int[] attrsGroupG5 = {
            2130903302,
            2130904170
    };

    /**
     * Twelve ascending ids, ending with the consecutive run 2130904290 to 2130904292.
     */
    public static final int[] attrsGroupH5 = {
            2130903477,
            2130903478,
            2130903479,
            2130903813,
            2130903889,
            2130903897,
            2130903953,
            2130903961,
            2130903972,
            2130904290,
            2130904291,
            2130904292
    };

    /**
     * Three ids: two low, then one high.
     */
    public static final int[] attrsGroupI5Upper = {
            16843126,
            16843465,
            2130903974
    };

    /**
     * One id; only position 0 is valid.
     */
    public static final int[] attrsGroupJ5 = {
            2130904108
    };

    /**
     * Five ids. 2130903780 is here, although attrsGroupP3's long run lacks it.
     */
    public static final int[] attrsGroupK5 = {
            16842972,
            16843551,
            2130903780,
            2130903948,
            2130904327
    };

    /**
     * One id, also position 1 of attrsGroupK1.
     */
    public static final int[] attrsGroupL5 = {
            2130903870
    };

    /**
     * Two ids.
     */
    public static final int[] attrsGroupN5Upper = {
            2130903907,
            2130904322
    };

    /**
     * Two ids.
     */
    public static final int[] attrsGroupO5 = {
            2130903976,
            2130903983
    };

    /**
     * Twelve ids. Positions 3 to 7 are the consecutive run 2130903567 to 2130903571.
     */
    public static final int[] attrsGroupP5 = {
            16842948,
            16842987,
            16842993,
            2130903567,
            2130903568,
            2130903569,
            2130903570,
            2130903571,
            2130903740,
            2130904032,
            2130904093,
            2130904099
    };

    /**
     * One id.
     */
    public static final int[] attrsGroupR5 = {
            2130903691
    };

    /**
     * One id.
     */
    public static final int[] attrsGroupS5 = {
            2130903156
    };

    /**
     * Thirteen ids: three low, then ten high.
     */
    public static final int[] attrsGroupU5Upper = {
            16842804,
            16843087,
            16843088,
            2130903126,
            2130903458,
            2130903460,
            2130903509,
            2130903632,
            2130903653,
            2130903957,
            2130904120,
            2130904121,
            2130904261
    };

    /**
     * Twenty-nine ids (seven low, then twenty-two high), valid positions 0 to 28.
     */
    public static final int[] attrsGroupV5Upper = {
            16842804,
            16842970,
            16843039,
            16843087,
            16843088,
            16843296,
            16843364,
            2130903095,
            2130903096,
            2130903109,
            2130903116,
            2130903126,
            2130903308,
            2130903391,
            2130903459,
            2130903638,
            2130903645,
            2130903653,
            2130903676,
            2130903736,
            2130904017,
            2130904018,
            2130904043,
            2130904044,
            2130904045,
            2130904127,
            2130904136,
            2130904320,
            2130904329
    };

    /**
     * Ten ids covering 2130903421 to 2130903431 except 2130903426.
     */
    public static final int[] attrsGroupW5Upper = {
            2130903421,
            2130903422,
            2130903423,
            2130903424,
            2130903425,
            2130903427,
            2130903428,
            2130903429,
            2130903430,
            2130903431
    };

    /**
     * Eleven ids. Positions 0 to 6 are the consecutive run 2130903409 to 2130903415.
     */
    public static final int[] attrsGroupH6 = {
            2130903409,
            2130903410,
            2130903411,
            2130903412,
            2130903413,
            2130903414,
            2130903415,
            2130904054,
            2130904062,
            2130904120,
            2130904121
    };

    /**
     * Eight ids, whose first five equal the first five of attrsGroupK0.
     */
    public static final int[] attrsGroupI6 = {
            16843039,
            16843040,
            16843840,
            2130903126,
            2130903151,
            2130903420,
            2130904054,
            2130904062
    };

    /**
     * Thirty ids: five low, then twenty-five high, valid positions 0 to 29.
     */
    public static final int[] attrsGroupO6 = {
            16842766,
            16842788,
            16843078,
            16843486,
            16843487,
            2130903642,
            2130903643,
            2130903730,
            2130903731,
            2130903908,
            2130904235,
            2130904236,
            2130904237,
            2130904242,
            2130904243,
            2130904244,
            2130904248,
            2130904249,
            2130904250,
            2130904251,
            2130904252,
            2130904256,
            2130904257,
            2130904258,
            2130904294,
            2130904295,
            2130904296,
            2130904301,
            2130904302,
            2130904303
    };

    /**
     * Three consecutive ids.
     */
    public static final int[] attrsGroupP6 = {
            2130904089,
            2130904090,
            2130904091
    };

    /**
     * Ten ids, with the pair 2130904054 and 2130904062 at positions 8 and 9.
     */
    public static final int[] attrsGroupQ6 = {
            16843039,
            2130903080,
            2130903098,
            2130903123,
            2130903126,
            2130903127,
            2130903509,
            2130903890,
            2130904054,
            2130904062
    };

    /**
     * Five ids: four low, then one high.
     */
    public static final int[] attrsGroupB6 = {
            16842930,
            16843126,
            16843131,
            16843362,
            2130904008
    };

    /**
     * Two ids. The second, 2130903397, is also position 0 of attrsGroupE9.
     */
    public static final int[] attrsGroupC6 = {
            16842960,
            2130903397
    };

    /**
     * Same six ids as attrsGroupEight but a separate array, so changing an element of one does not
     * affect the other.
     */
    public static final int[] attrsGroupD6 = {
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533
    };

    /**
     * One id, 16843161, which attrsGroupNine holds at position 1 and attrsGroupTen at position 0.
     */
    public static final int[] attrsGroupE6 = {
            16843161
    };

    /**
     * One id.
     */
    public static final int[] attrsGroupF6 = {
            2130903461
    };

    /**
     * Fourteen ids: three low, then eleven high.
     */
    public static final int[] attrsGroupG6 = {
            16843044,
            16843045,
            16843074,
            2130904075,
            2130904097,
            2130904137,
            2130904138,
            2130904140,
            2130904245,
            2130904246,
            2130904247,
            2130904293,
            2130904305,
            2130904306
    };

    /**
     * One id, shared with attrsGroupK4 and attrsGroupX4.
     */
    public static final int[] attrsGroupH6Upper = {
            2130904321
    };

    /**
     * Three low ids.
     */
    public static final int[] attrsGroupI6Upper = {
            16842754,
            16842994,
            16843087
    };

    /**
     * Twenty-seven ids. Positions 0 to 21 are the consecutive run 2130904141 to 2130904162; after
     * that, 2130904163 and 2130904166 are not present.
     */
    public static final int[] attrsGroupJ6 = {
            2130904141,
            2130904142,
            2130904143,
            2130904144,
            2130904145,
            2130904146,
            2130904147,
            2130904148,
            2130904149,
            2130904150,
            2130904151,
            2130904152,
            2130904153,
            2130904154,
            2130904155,
            2130904156,
            2130904157,
            2130904158,
            2130904159,
            2130904160,
            2130904161,
            2130904162,
            2130904164,
            2130904165,
            2130904167,
            2130904168,
            2130904169
    };

    /**
     * Sixteen ids: twelve low, then four high that also appear in attrsGroupEighteen.
     */
    public static final int[] attrsGroupL7 = {
            16842901,
            16842902,
            16842903,
            16842904,
            16842906,
            16842907,
            16843105,
            16843106,
            16843107,
            16843108,
            16843692,
            16844165,
            2130903613,
            2130903623,
            2130904176,
            2130904229
    };

    /**
     * One id.
     */
    public static final int[] attrsGroupZ7 = {
            2130904223
    };

    /**
     * Seventy-four ids, valid positions 0 to 73. The class's largest index value, 73, is exactly
     * its last slot.
     */
    public static final int[] attrsGroupB7 = {
            16842766,
            16842906,
            16843039,
            16843071,
            16843088,
            16843095,
            16843098,
            2130903169,
            2130903170,
            2130903171,
            2130903172,
            2130903173,
            2130903174,
            2130903175,
            2130903176,
            2130903177,
            2130903178,
            2130903179,
            2130903432,
            2130903433,
            2130903434,
            2130903435,
            2130903436,
            2130903437,
            2130903440,
            2130903441,
            2130903515,
            2130903516,
            2130903517,
            2130903518,
            2130903519,
            2130903520,
            2130903521,
            2130903522,
            2130903527,
            2130903528,
            2130903529,
            2130903530,
            2130903531,
            2130903532,
            2130903534,
            2130903535,
            2130903538,
            2130903647,
            2130903648,
            2130903649,
            2130903650,
            2130903656,
            2130903657,
            2130903659,
            2130903660,
            2130903989,
            2130903990,
            2130903991,
            2130903992,
            2130903993,
            2130904002,
            2130904003,
            2130904004,
            2130904010,
            2130904011,
            2130904012,
            2130904054,
            2130904062,
            2130904101,
            2130904102,
            2130904103,
            2130904104,
            2130904105,
            2130904106,
            2130904107,
            2130904133,
            2130904134,
            2130904135
    };

    /**
     * Three ids; the first, 16842804, is shared with several other arrays.
     */
    public static final int[] attrsGroupW8 = {
            16842804,
            2130903523,
            2130903524
    };

    /**
     * Thirty ids. 2130903403 to 2130903408 sit at positions 5 to 10 here but at 3 to 8 in
     * attrsGroupOne.
     */
    public static final int[] attrsGroupA9 = {
            16842927,
            16843072,
            2130903189,
            2130903316,
            2130903317,
            2130903403,
            2130903404,
            2130903405,
            2130903406,
            2130903407,
            2130903408,
            2130903834,
            2130903836,
            2130903891,
            2130903900,
            2130903955,
            2130903956,
            2130904008,
            2130904128,
            2130904130,
            2130904131,
            2130904262,
            2130904266,
            2130904267,
            2130904268,
            2130904269,
            2130904270,
            2130904271,
            2130904274,
            2130904275
    };

    /**
     * Nine ids: seven low, then two high.
     */
    public static final int[] attrsGroupB9 = {
            16842804,
            16842904,
            16842965,
            16842998,
            16843071,
            16843072,
            16843087,
            2130903126,
            2130904072
    };

    /**
     * Eleven low ids equal to positions 1 to 11 of attrsGroupK3, so each id's position here is one
     * lower than there.
     */
    public static final int[] attrsGroupC9 = {
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843770,
            16843840
    };

    /**
     * Eleven ids: one low, then ten high.
     */
    public static final int[] attrsGroupD9 = {
            16842960,
            2130903115,
            2130903394,
            2130903395,
            2130903504,
            2130903738,
            2130903945,
            2130903994,
            2130904100,
            2130904307,
            2130904309
    };

    /**
     * Five ids; positions 1 to 4 are the consecutive run 2130904027 to 2130904030.
     */
    public static final int[] attrsGroupE9 = {
            2130903397,
            2130904027,
            2130904028,
            2130904029,
            2130904030
    };

    /**
     * Five ids: two low, then three high.
     */
    public static final int[] attrsGroupF9 = {
            16842752,
            16842970,
            2130903978,
            2130903981,
            2130904233
    };

    /**
     * Three ids, all found in attrsGroupE3Upper at positions 0, 6 and 7.
     */
    public static final int[] attrsGroupG9 = {
            16842964,
            2130903126,
            2130903127
    };

    /**
     * One id, 16842948, which is also position 0 of attrsGroupS2, attrsGroupT2, attrsGroupV2,
     * attrsGroupP3 and attrsGroupP5.
     */
    public static final int[] attrsGroupH9 = {
            16842948
    };

    /**
     * Three low ids. 16842960 comes first here but at position 1 in attrsGroupS2 and attrsGroupV2.
     */
    public static final int[] attrsGroupI9 = {
            16842960,
            16842994,
            16842995
    };
}
