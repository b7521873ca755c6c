/*
 * Holds shared working state as plain, package-private long fields with no methods, so any class
 * in package unnamed reads and writes them directly and no call order is enforced. Nothing guards
 * access: the fields are neither volatile nor locked, and Java lets a plain long write be seen
 * half done by another thread, so sharing one instance across threads needs outside locking.
 * Getting a zeroed state again means making a new instance, as nothing here clears the fields.
 */
package unnamed;

/**
 * The words that KeccakRound, RoundTransform and BitSliceRound read and write in place: one
 * 64-bit lane each, bit-sliced, so bit i of every word belongs to the i-th of 64 independent
 * copies of the network. All start at zero.
 */
class KeccakState {
    /**
     * To set copy i in a lane use lane |= 1L << i. With an int 1, 1 << 63 shifts by 63 & 31 = 31
     * and, once widened to long, sets bits 31 to 63 instead. Reading copy i is (lane >>> i) & 1.
     */
    long laneA, laneAA, laneAB, laneAC, laneAD, laneAE, laneAF, laneAG, laneAH, laneAI;
    long laneAJ, laneAK, laneAL, laneAM, laneAN, laneAO, laneAP, laneAQ, laneAR, laneAS;
    long laneAT, laneAU, laneAV, laneAW, laneAX, laneAY, laneAZ, laneAa, laneAb, laneAc;
    long laneAd, laneAe, laneAf, laneAg, laneAh, laneAi, laneAj, laneAk, laneAl, laneAm;
    long laneAn, laneAo, laneAp, laneAq, laneAr, laneAs, laneAt, laneAu, laneAv, laneAw;
    long laneAx, laneAy, laneAz, laneB, laneBA, laneBB, laneBC, laneBD, laneBE, laneBF;
    long laneBG, laneBH, laneBI, laneBJ, laneBK, laneBL, laneBM, laneBN, laneBO, laneBP;
    long laneBQ, laneBR, laneBS, laneBT, laneBU, laneBV, laneBW, laneBX, laneBY, laneBZ;
    long laneBa, laneBb, laneBc, laneBd, laneBe, laneBf, laneBg, laneBh, laneBi, laneBj;
    long laneBk, laneBl, laneBm, laneBn, laneBo, laneBp, laneBq, laneBr, laneBs, laneBt;
    long laneBu, laneBv, laneBw, laneBx, laneBy, laneBz, laneC, laneCa, laneCb, laneCc;
    long laneCd, laneCe, laneCf, laneCg, laneCh, laneCi, laneCj, laneCk, laneCl, laneCm;
    long laneCn, laneCo, laneCp, laneCq, laneCr, laneCs, laneCt, laneCu, laneCv, laneCw;
    long laneD, laneE, laneF, laneG, laneH, laneI, laneJ, laneK, laneL, laneN;
    long laneO, laneP, laneR, laneT, laneU, laneV, laneW, laneX, laneY, lanea;
    long laneb, lanec, laned, lanee, lanef, laneg, laneh, lanei, lanej, lanek;
    long lanel, lanem, lanen, laneo, lanep, laneq, laner, lanes, lanet, laneu;
    long lanev, lanew, lanex, laney, lanez;
    /**
     * These are separate fields, not an array, so they cannot be looped over; each is named in the
     * code that uses it, and renaming one means renaming every use.
     */
    long word0, word1, word2, word3, word4, word5, word6, word7, word8, word9;
    long word10, word11, word13, word14, word15, word16, word17, word18, word19, word20;
    long word21, word22, word23, word24, word25, word26, word27, word28, word29, word31;
    long word32, word33, word34, word35, word36, word37, word38, word39, word40, word41;
    long word42, word44, word45, word47, word48, word49, word50, word52, word53, word54;
    long word56, word57, word58, word59, word60, word61, word62, word63, word64, word65;
    long word66, word67, word68, word69, word70, word71, word72, word73, word74, word75;
    long word76, word77, word78, word79, word80, word81, word82, word84, word85, word86;
    long word87, word88, word89, word91, word92, word93, word94, word95, word96, word97;
    long word98, word99, word100, word101, word102, word103, word104, word105, word106, word107;
    long word108, word110, word111, word112, word113, word114, word115, word116, word117, word118;
    long word119, word120, word121, word122, word123, word124, word125, word126, word127, word128;
    long word129, word130, word131, word132, word133, word134, word135, word136, word137, word138;
    long word139, word140, word141, word142, word143, word144, word145, word146, word147, word149;
    long word150, word151, word152, word153, word154, word155, word157, word158, word159, word160;
    long word161, word162, word163, word164;
    /**
     * Same rules as the fields above; XOR with -1L flips all 64 copies of a word at once, and AND
     * with 0 clears them.
     */
    long w0, w1, w2, w3, w4, w5, w6, w7, w8, w9;
    long w10, w11, w12, w13, w14, w15, w16, w17, w18, w19;
    long w20, w21, w22, w23, w24, w25, w26, w27, w28, w29;
    long w30, w31, w32, w33, w34, w35, w36, w37, w38, w39;
    long w40, w41, w42, w43, w44, w45, w46, w47, w48, w49;
    long w50, w51, w52, w53, w54, w55, w56, w57, w58, w59;
    long w60, w61, w62, w63, w64, w65, w66, w67, w68, w69;
    long w70, w71, w72, w73, w74, w75, w76, w77, w78, w79;
    long w80, w81, w82, w83, w85, w86, w87, w88, w89, w90;
    long w91, w92, w93, w94, w95, w96, w97, w98, w99, w100;
    long w101, w102, w103, w104, w105, w106, w107, w108, w109, w110;
    long w111, w112, w113, w114, w115, w116, w117, w118, w119, w120;
    long w121, w122, w123, w124, w125, w126, w127, w128, w129, w130;
    long w131, w132, w133, w134, w135, w136, w137, w138, w139, w140;
    long w141, w142, w143, w144, w145, w146, w147, w148, w149, w150;
    long w151, w152, w153, w154, w155, w156, w157, w158, w159, w160;
    long w161, w162, w163, w164, w165, w166, w167, w168, w169, w170;
    /**
     * Copying a state means copying each field by hand, since the class defines no copy method and
     * does not implement Cloneable.
     */
    long w171;
}
