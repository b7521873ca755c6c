/*
 * Applies one fixed, branch-free chain of AND, OR, XOR and AND-NOT assignments to the integer
 * fields of a KeccakState held by reference. Each assignment reads fields and writes one back, so
 * values flow strictly downward. A field set early is read many steps later, and a field read
 * before its first assignment in a call brings in whatever the previous call or the state's owner
 * left there. With no shift, rotation or arithmetic anywhere, bit i of every result depends only
 * on bit i of the fields read. Results stay in the same fields for the next call to permute.
 */
package unnamed;

/**
 * Final and package-private, so no subclass can change permute and only code in this package can
 * create one; the step list below is the whole behaviour of the type.
 */
final class KeccakRound implements StateTransform
{
      /**
       * The single KeccakState every call reads and writes. The reference never changes after
       * construction, but the object is mutated in place. Every other holder of the same object
       * sees each step's effect, and two instances built on one state work on the same fields.
       */
      private final KeccakState state;

      /**
       * Keeps the given reference without copying or checking it; a null state is accepted here
       * and surfaces as a NullPointerException at the first field access in permute.
       */
      KeccakRound(KeccakState state)
      {
            this.state = state;
      }

      /**
       * Runs a fixed boolean network over the fields of the shared state.
       * Both buffers are ignored.
       */
      @Override
      public final void permute(final byte[] in, final byte[] out)
      {
            // The local alias names the same object as the field, not a snapshot, so each
            // assignment below lands in the shared state at once and the next step reads the
            // updated value. Calls on one state must not overlap in time: every step is an
            // unsynchronized read-then-write of shared fields, and two interleaved runs would mix
            // their intermediates.
            final KeccakState state = this.state;
            // laneBD and laneCk are read before this call writes them, so their entry values shape
            // everything downstream. Four-bit trace: laneBD 0110 XOR laneCk 0011 gives 0101, and
            // with laneAk 1111 the next step leaves laneCk = 1111 AND NOT 0101 = 1010.
            state.laneCk = state.laneBD ^ state.laneCk;
            state.laneCk = state.laneAk & ~state.laneCk;
            // laneAS, laneCi and laneAq each absorb the previous step's output by XOR, and the
            // chain lands in laneCk and then laneAG. Moving any of these lines changes which
            // intermediate the following XOR sees, and so alters every later result.
            state.laneAS = state.laneAU ^ state.laneAS;
            state.laneCi = state.laneAS ^ state.laneCi;
            state.laneAq = state.laneCi ^ state.laneAq;
            state.laneCk = state.laneAq ^ state.laneCk;
            // The form field = value ^ field keeps the field's old bits and flips those set in the
            // new value. laneAG is folded this way here and again near the end of the method, and
            // in between it serves as a plain input to many steps.
            state.laneAG = state.laneCk ^ state.laneAG;
            state.laneBU = state.laneAG ^ state.laneBU;
            // laneCk starts over here. Its previous value has already been consumed by the laneAG
            // fold, and every field's value is live only until its next assignment. A new read of
            // laneCk placed above this line would therefore see a different quantity than one
            // placed below it.
            state.laneCk = state.laneD | state.laneBU;
            state.laneAq = state.laneL ^ state.laneAG;
            state.laneBV = state.laneAq ^ state.laneBV;
            state.laneBV &= ~state.laneD;
            state.laneCi = state.lanev | state.laneAq;
            state.laneCi = state.laneAq ^ state.laneCi;
            state.laneCi = state.laneD | state.laneCi;
            // Worked case with laneL 1100, laneAG 1010 and lanev 0010. laneAS = 1100 AND 0101 =
            // 0100, and laneBD = 0100 OR 1010 = 1110. Clearing the lanev bits leaves 1100, and XOR
            // with laneAG gives laneBD = 0110.
            state.laneAS = state.laneL & ~state.laneAG;
            state.laneBD = state.laneAS | state.laneAG;
            state.laneBD &= ~state.lanev;
            state.laneBD = state.laneAG ^ state.laneBD;
            state.laneBv = state.laneAS ^ state.laneBv;
            state.laneCi = state.laneBv ^ state.laneCi;
            // laneBv is overwritten from lanev and laneAS only after its earlier value has been
            // folded into laneCi; the two uses of the name hold unrelated quantities.
            state.laneBv = state.lanev | state.laneAS;
            state.laneBv = state.laneAG ^ state.laneBv;
            state.laneBv = state.laneD & state.laneBv;
            state.laneR = state.laneAS & ~state.lanev;
            state.laneR = state.laneAq ^ state.laneR;
            state.laneAq = state.laneD | state.laneR;
            state.laneBv = state.laneR ^ state.laneBv;
            state.laneBV = state.laneR ^ state.laneBV;
            // lanef gates the mixed value with AND NOT before it is combined with laneCi. Many
            // steps below follow the same shape: a mask field keeps or clears bits of a computed
            // value before that value is XORed into another field.
            state.laneBV = state.lanef & ~state.laneBV;
            state.laneBV = state.laneCi ^ state.laneBV;
            // laneCi takes laneBr AND laneBV, and laneBV then takes laneBr OR laneBV. laneCi must
            // be computed first, because the next line replaces the laneBV it reads.
            state.laneCi = state.laneBr & state.laneBV;
            state.laneBV = state.laneBr | state.laneBV;
            state.laneR = state.laneL | state.laneAG;
            // laned is built in four steps: laneD OR laneR, then XOR laneBU, then lanef AND NOT
            // the result, then XOR laneBv. laneBv is read here before the following line reuses it
            // as a scratch value.
            state.laned = state.laneD | state.laneR;
            state.laned = state.laneBU ^ state.laned;
            state.laned = state.lanef & ~state.laned;
            state.laned = state.laneBv ^ state.laned;
            state.laneBv = state.laneR ^ state.lanev;
            state.laneAq = state.laneBv ^ state.laneAq;
            // laneAM absorbs laneR and is cleared where laneD is set. After laneR is rebuilt,
            // laneAM takes laneR again, is gated by lanef and is mixed with laneAq.
            state.laneAM = state.laneR ^ state.laneAM;
            state.laneAM &= ~state.laneD;
            // laneR = laneAG AND NOT laneL feeds laneBv. The later step laneAG AND NOT laneR then
            // equals laneAG AND laneL. With laneAG 1010 and laneL 1100, the first gives 0010 and
            // the second 1000.
            state.laneR = state.laneAG & ~state.laneL;
            state.laneBv = state.laneR & ~state.lanev;
            state.laneBv = state.laneAS ^ state.laneBv;
            state.laneCk = state.laneBv ^ state.laneCk;
            state.laneCk = state.lanef & state.laneCk;
            state.laneR = state.laneAG & ~state.laneR;
            state.laneR = state.lanev | state.laneR;
            state.laneAM = state.laneR ^ state.laneAM;
            state.laneAM = state.lanef & state.laneAM;
            state.laneAM = state.laneAq ^ state.laneAM;
            // laneCi closes this stretch with laneAM and a direct XOR of laneAk. From here on it
            // acts as a mask that later steps read, for example in laneAc OR laneCi and laneE AND
            // NOT laneCi.
            state.laneCi = state.laneAM ^ state.laneCi;
            state.laneCi ^= state.laneAk;
            state.laneBV = state.laneAM ^ state.laneBV;
            // laneBe is assigned nowhere else in this method and not read back in it, so its
            // folded value is left in the state as output for later readers.
            state.laneBe = state.laneBV ^ state.laneBe;
            // laneBV = (lanev OR laneAG) XOR laneAG reduces to lanev AND NOT laneAG before laneD
            // is ORed in. For example, lanev 0110 and laneAG 0011 give 0111 XOR 0011 = 0100.
            state.laneBV = state.lanev | state.laneAG;
            state.laneBV = state.laneAG ^ state.laneBV;
            state.laneBV = state.laneD | state.laneBV;
            state.laneBV = state.laneBD ^ state.laneBV;
            state.laneCk = state.laneBV ^ state.laneCk;
            // Same pairing as with laneCi: laneBV takes laneBr AND laneCk before laneCk is
            // replaced by laneBr OR laneCk. Each result is XORed with laned and folded into laneBT
            // and laneI respectively.
            state.laneBV = state.laneBr & state.laneCk;
            state.laneBV = state.laned ^ state.laneBV;
            state.laneBT = state.laneBV ^ state.laneBT;
            state.laneCk = state.laneBr | state.laneCk;
            state.laneCk = state.laned ^ state.laneCk;
            state.laneI = state.laneCk ^ state.laneI;
            // A new stretch begins that reads lanei, laneBy, lanea, laneG, laney and laneAk and
            // ends by folding into laneF. laneAU, laneAf and laneBy are reassigned several times,
            // so each read takes the closest assignment above it.
            state.laneAU &= ~state.lanei;
            state.laneAU = state.laneBy ^ state.laneAU;
            state.laneBy = state.lanea & state.laneG;
            state.laneCj = state.laneBy ^ state.laneCj;
            state.laneBO = state.laneCj ^ state.laneBO;
            state.laneBO = state.laney & state.laneBO;
            state.laneBO = state.laneAU ^ state.laneBO;
            // ANDing with laneAk keeps only the bits set in laneAk. laneBO then waits until laneBy
            // is finished and XORed in, and the sum is folded into laneF.
            state.laneBO &= state.laneAk;
            state.laneAU = state.lanei & ~state.laneBy;
            state.laneAU = state.laneAf ^ state.laneAU;
            state.laneAf = state.lanei & state.laneBy;
            state.laneAf = state.laneAI ^ state.laneAf;
            state.laneAf = state.laney & ~state.laneAf;
            state.laneAf = state.laneAU ^ state.laneAf;
            state.laneAO = state.laneAf ^ state.laneAO;
            // After laneP is folded, four groups each combine laneP with one lane, XOR a second
            // lane and fold the result into laneK, laneBb, laneo or laneAy. Apart from reading
            // laneP they touch disjoint fields, so their order relative to one another does not
            // change the outcome.
            state.laneP = state.laneAO ^ state.laneP;
            state.laneX = state.laneP & ~state.laneX;
            state.laneX = state.laneAN ^ state.laneX;
            state.laneK = state.laneX ^ state.laneK;
            state.laneAB = state.laneP & state.laneAB;
            state.laneAB = state.laneCh ^ state.laneAB;
            state.laneBb = state.laneAB ^ state.laneBb;
            state.laneCd = state.laneP & ~state.laneCd;
            state.laneCd = state.laneAh ^ state.laneCd;
            state.laneo = state.laneCd ^ state.laneo;
            state.laneAy = state.laneP & ~state.laneAy;
            state.laneAy = state.laneBM ^ state.laneAy;
            state.laneAy ^= state.lanea;
            // laneBy is rebuilt from lanei, laneBR, laney and laneBW, starting from its own
            // earlier value. It must be complete before laneBO absorbs it.
            state.laneBy = state.lanei & ~state.laneBy;
            state.laneBy = state.laneBR ^ state.laneBy;
            state.laneBy = state.laney & ~state.laneBy;
            state.laneBy = state.laneBW ^ state.laneBy;
            state.laneBO = state.laneBy ^ state.laneBO;
            // laneF receives this stretch's result. The steps that follow read laneF, laneN, laneV
            // and laneAd on nearly every line, so laneF has to be final before them.
            state.laneF = state.laneBO ^ state.laneF;
            // With laneBO = laneN XOR laneF, the next lines give laneBR = laneBO AND NOT laneV and
            // laneBM = laneBO OR laneV. Example with laneBO 1100 and laneV 1010: laneV AND laneBO
            // is 1000, and XOR with 1100 gives laneBR 0100. laneV AND NOT laneBO is 0010, and XOR
            // with 1100 gives laneBM 1110.
            state.laneBO = state.laneN ^ state.laneF;
            state.laneBW = state.laneV & ~state.laneBO;
            state.laneBR = state.laneV & state.laneBO;
            state.laneBR = state.laneBO ^ state.laneBR;
            state.laneBM = state.laneV & ~state.laneBO;
            state.laneBM = state.laneBO ^ state.laneBM;
            // laneBO is reassigned from laneAd and the finished laneBM, and only then does laneBM
            // absorb laneAd. Swapping the two lines would feed laneBO the changed laneBM.
            state.laneBO = state.laneAd & ~state.laneBM;
            state.laneBM ^= state.laneAd;
            state.laneCd = state.laneF & ~state.laneN;
            state.laneBm = state.laneCd ^ state.laneBm;
            state.laneAh = state.laneAd & ~state.laneBm;
            state.laneAB = state.laneF & ~state.laneCd;
            state.laneCh = state.laneV & ~state.laneAB;
            state.laneCh = state.laneF ^ state.laneCh;
            state.laneAB = state.laneV & ~state.laneAB;
            // laneX, laneAN and laneAO all start as laneV AND NOT laneF and then diverge. laneAN
            // takes laneN at once, laneX takes laneAf a few steps later, and laneAO is folded with
            // laneX further down.
            state.laneX = state.laneV & ~state.laneF;
            state.laneAN = state.laneV & ~state.laneF;
            state.laneAN = state.laneN ^ state.laneAN;
            state.laneAN = state.laneAd | state.laneAN;
            state.laneAO = state.laneV & ~state.laneF;
            // laneAf = laneN AND laneF is the shared seed for laneAU, laneX and laneAh, and it is
            // overwritten only after all three have read it.
            state.laneAf = state.laneN & state.laneF;
            state.laneAU = state.laneAf & ~state.laneAd;
            state.laneAU = state.laneBW ^ state.laneAU;
            state.laneAU = state.laneAl | state.laneAU;
            state.laneX = state.laneAf ^ state.laneX;
            state.laneAI = state.laneX & ~state.laneAd;
            state.laneAI = state.laneBm ^ state.laneAI;
            state.laneAI &= ~state.laneAl;
            // laneX is narrowed by laneAd, mixed with laneAr, cleared where laneAl is set, mixed
            // with laneAh, and finally gated by laneAL. Each gate applies to the value built so
            // far, so their order fixes which bits reach laneAe.
            state.laneX &= state.laneAd;
            state.laneX = state.laneAr ^ state.laneX;
            state.laneX &= ~state.laneAl;
            state.laneX = state.laneAh ^ state.laneX;
            state.laneX = state.laneAL & state.laneX;
            // laneAr and laneAh both end up equal to (laneN XOR (laneV AND laneAf)) AND laneAd.
            // They diverge later, when laneAr absorbs laneAB and laneAh absorbs laneBa.
            state.laneAh = state.laneV & state.laneAf;
            state.laneAh = state.laneN ^ state.laneAh;
            state.laneAr = state.laneAh & state.laneAd;
            state.laneAh &= state.laneAd;
            state.laneAf = state.laneV & state.laneAf;
            state.laneBm = state.laneN & ~state.laneF;
            state.laneCj = state.laneAd & ~state.laneBm;
            state.laneCj = state.laneBR ^ state.laneCj;
            state.laneAU = state.laneCj ^ state.laneAU;
            state.laneCj = state.laneV & ~state.laneBm;
            state.laneCj = state.laneCd ^ state.laneCj;
            state.laneBO = state.laneCj ^ state.laneBO;
            // laneBg and then laneAe are folded in sequence, so the value reaching laneAe includes
            // laneBg's new contents, not its old ones.
            state.laneBg = state.laneBO ^ state.laneBg;
            state.laneX = state.laneBg ^ state.laneX;
            state.laneAe = state.laneX ^ state.laneAe;
            state.laneBm = state.laneV & state.laneBm;
            // laneX is reused for laneF OR laneN, a value read by laneAB, laneBa, laneAf and
            // laneAO before laneX is rebuilt from laneAd.
            state.laneX = state.laneF | state.laneN;
            state.laneAB = state.laneX ^ state.laneAB;
            state.laneAN = state.laneAB ^ state.laneAN;
            state.laneAN = state.laneAl | state.laneAN;
            state.laneAN = state.laneBM ^ state.laneAN;
            state.laneAr = state.laneAB ^ state.laneAr;
            state.laneAB = state.laneV & ~state.laneX;
            state.laneAB &= state.laneAd;
            state.laneAB = state.laneBm ^ state.laneAB;
            state.laneAI = state.laneAB ^ state.laneAI;
            state.laneAI = state.laneAL & ~state.laneAI;
            state.laneAI = state.laneAU ^ state.laneAI;
            // laneAI finishes with an XOR of lanei, and laneAU is then rebuilt as laneAI AND NOT
            // laneAy. laneAI is not reassigned again in this call and is read many times in the
            // last stretch of steps.
            state.laneAI ^= state.lanei;
            state.laneAU = state.laneAI & ~state.laneAy;
            state.laneBa = state.laneX ^ state.laneBa;
            state.laneAh = state.laneBa ^ state.laneAh;
            state.laneBa = state.laneV & ~state.laneX;
            state.laneBa = state.laneCd ^ state.laneBa;
            state.laneAf = state.laneX ^ state.laneAf;
            state.laneAf = state.laneAd & ~state.laneAf;
            state.laneAf = state.laneBW ^ state.laneAf;
            state.laneAO = state.laneX ^ state.laneAO;
            state.laneX = state.laneAd & ~state.laneAO;
            state.laneX = state.laneCh ^ state.laneX;
            state.laneX = state.laneAl | state.laneX;
            state.laneX = state.laneAf ^ state.laneX;
            state.laneX = state.laneAL & state.laneX;
            // laneAO is rebuilt from the same laneAd AND NOT laneAO value that laneX just used. It
            // then passes through laneBa, laneAl, laneAh, laneAL and laneAN before being folded
            // into lanek.
            state.laneAO = state.laneAd & ~state.laneAO;
            state.laneAO = state.laneBa ^ state.laneAO;
            state.laneAO &= ~state.laneAl;
            state.laneAO = state.laneAh ^ state.laneAO;
            state.laneAO = state.laneAL & ~state.laneAO;
            state.laneAO = state.laneAN ^ state.laneAO;
            state.lanek = state.laneAO ^ state.lanek;
            // laneAO is reused once more for laneAd AND laneF, and after its own mixing it is
            // combined with laneX so that laneBu absorbs both branches.
            state.laneAO = state.laneAd & state.laneF;
            state.laneAO = state.laneBR ^ state.laneAO;
            state.laneAO = state.laneAl | state.laneAO;
            state.laneAO = state.laneAr ^ state.laneAO;
            state.laneX = state.laneAO ^ state.laneX;
            state.laneBu = state.laneX ^ state.laneBu;
            // laneJ, laneBo and then laneAj are built from lanea and laneAa. laneAj is the key
            // input of the next long stretch, read in most of its lines either as an OR operand or
            // as the bits cleared by AND NOT.
            state.laneJ = state.lanea | state.laneJ;
            state.laneJ = state.laneAa ^ state.laneJ;
            state.laneBo = state.laneJ ^ state.laneBo;
            state.laneAj = state.laneBo ^ state.laneAj;
            // laneBo = (laneAj OR laneh) XOR laneh reduces to laneAj AND NOT laneh. With laneAj
            // 1100 and laneh 1010 this is 1110 XOR 1010 = 0100. lanep then gates the value and
            // laneAj is XORed back in.
            state.laneBo = state.laneAj | state.laneh;
            state.laneBo = state.laneh ^ state.laneBo;
            state.laneBo = state.lanep & state.laneBo;
            state.laneBo = state.laneAj ^ state.laneBo;
            state.laneJ = state.laneAm & ~state.laneAj;
            state.laneJ = state.lanen ^ state.laneJ;
            // laneAa = laneAm XOR (laneD AND NOT laneAj) is read twice at once. laneAb AND laneAa
            // goes into laneX and laneAb AND NOT laneAa goes into laneAO, so the two split laneAb
            // by the bits of laneAa.
            state.laneAa = state.laneD & ~state.laneAj;
            state.laneAa = state.laneAm ^ state.laneAa;
            state.laneX = state.laneAb & state.laneAa;
            state.laneAO = state.laneAb & ~state.laneAa;
            state.laneAr = state.laneAm & ~state.laneAj;
            state.laneAr &= ~state.laneAb;
            state.laneAr = state.laneh & ~state.laneAr;
            // laneBR collects laneN with the bits of laneAj and laneF cleared. It is picked up
            // much later, when laneAO, laneCh and laneBs are combined.
            state.laneBR = state.laneN & ~state.laneAj;
            state.laneBR &= ~state.laneF;
            state.laneAN = state.laneAj | state.laneBI;
            state.laneAN = state.laneBw ^ state.laneAN;
            state.laneAh = state.laneAn & ~state.laneAj;
            state.laneAh = state.laneBH ^ state.laneAh;
            state.laneAh = state.lanep & ~state.laneAh;
            state.laneBa = state.lanen & ~state.laneAj;
            state.laneBa = state.laneL ^ state.laneBa;
            state.laneBa = state.laneAb & ~state.laneBa;
            state.laneBa = state.laneJ ^ state.laneBa;
            state.laneBa = state.laneh & state.laneBa;
            // laneJ is reassigned twice in a row from laneAj and laneL. The first value is
            // consumed by laneX, and the second is later folded with laneBo before the next
            // assignment replaces it.
            state.laneJ = state.laneAj | state.laneL;
            state.laneJ = state.laneb ^ state.laneJ;
            state.laneX = state.laneJ ^ state.laneX;
            state.laneJ = state.laneAm & ~state.laneAj;
            state.laneJ = state.laneL ^ state.laneJ;
            state.laneJ = state.laneAb & ~state.laneJ;
            state.laneAf = state.laneN & ~state.laneAj;
            state.laneAf = state.laneAn ^ state.laneAf;
            state.laneAf &= state.lanep;
            state.laneAf = state.laneBL ^ state.laneAf;
            state.laneAn = state.laneAj | state.laneBw;
            state.laneAn = state.laneh ^ state.laneAn;
            state.laneCh = state.lanep | state.laneAn;
            state.laneCh = state.laneBL ^ state.laneCh;
            state.laneCh &= ~state.laneF;
            // laneAn is cleared where lanep is set only after laneCh has read its unmasked value.
            state.laneAn &= ~state.lanep;
            state.laneBI &= ~state.laneAj;
            state.laneBI = state.laneN ^ state.laneBI;
            state.laneBI = state.lanep & ~state.laneBI;
            state.laneBI = state.laneAN ^ state.laneBI;
            state.laneBI = state.laneF | state.laneBI;
            state.laneAN = state.laneAj | state.laneBN;
            state.laneAN = state.laneAm ^ state.laneAN;
            state.laneBW = state.laneL ^ state.laneAj;
            // laneW keeps its old bits under the OR with laneAj and then takes laneh by XOR. This
            // laneW is read again when laneBL and laneAN are built.
            state.laneW = state.laneAj | state.laneW;
            state.laneW = state.laneh ^ state.laneW;
            state.laneBN = state.laneAj | state.laneBN;
            state.laneBN = state.lanen ^ state.laneBN;
            state.laneAO = state.laneBN ^ state.laneAO;
            state.laneBN = state.laneBL & ~state.laneAj;
            state.laneBN = state.laneBL ^ state.laneBN;
            state.laneBN &= ~state.lanep;
            state.laneBN = state.laneF | state.laneBN;
            state.laneCd = state.laneD & ~state.laneAj;
            state.laneCd = state.laneB ^ state.laneCd;
            state.laneCd = state.laneAb & ~state.laneCd;
            // laneB is replaced with laneD XOR laneAj only after laneCd has read its entry value
            // in the step above; reversing the two would feed laneCd the new laneB.
            state.laneB = state.laneD ^ state.laneAj;
            state.laneAC = state.laneB ^ state.laneAC;
            state.laneBa = state.laneAC ^ state.laneBa;
            state.laneBL = state.laneAj | state.laneBL;
            state.laneBL = state.laneAv ^ state.laneBL;
            state.laneBL = state.laneF | state.laneBL;
            state.laneBL = state.laneW ^ state.laneBL;
            state.laneBL = state.lanex | state.laneBL;
            state.laneBc &= ~state.laneAj;
            state.laneBc = state.laneL ^ state.laneBc;
            state.laneBc = state.laneAb & ~state.laneBc;
            state.laneBc = state.laneBW ^ state.laneBc;
            // laneBH absorbs laneAj and carries through laneAh, laneBI and laneBL into laneY.
            // laneY is one of the masks the following steps use together with laneI.
            state.laneBH ^= state.laneAj;
            state.laneAh = state.laneBH ^ state.laneAh;
            state.laneBI = state.laneAh ^ state.laneBI;
            state.laneBL = state.laneBI ^ state.laneBL;
            state.laneY = state.laneBL ^ state.laneY;
            // laneBL, laneBI and laneAh all take laneY OR laneI and later diverge: laneAh absorbs
            // lanee, laneBL absorbs laneAr, and laneBI absorbs laneCj.
            state.laneBL = state.laneY | state.laneI;
            state.laneBI = state.laneY | state.laneI;
            state.laneAh = state.laneY | state.laneI;
            state.laneBH = state.laneI & ~state.laneY;
            // laneAA absorbs laneAj and then feeds two computations of laneBW. The first ends in
            // laneAN and is consumed there, and only then is laneBW rebuilt from laneAb AND laneAA
            // with laneB and laneBc.
            state.laneAA ^= state.laneAj;
            state.laneBW = state.laneAb & state.laneAA;
            state.laneBW = state.laneAN ^ state.laneBW;
            state.laneAN = state.laneh & ~state.laneBW;
            state.laneAN = state.laneBW ^ state.laneAN;
            state.laneAN &= ~state.laneT;
            state.laneBW = state.laneAb & state.laneAA;
            state.laneBW = state.laneB ^ state.laneBW;
            state.laneBW = state.laneh & state.laneBW;
            state.laneBW = state.laneBc ^ state.laneBW;
            state.laneAN = state.laneBW ^ state.laneAN;
            // lanec is folded with the finished laneAN. laneAA is then ORed with laneAb and
            // replaced by laneh AND NOT that value, for a later sum into lanee.
            state.lanec = state.laneAN ^ state.lanec;
            state.laneAA |= state.laneAb;
            state.laneAA = state.laneh & ~state.laneAA;
            state.laneAN = state.laneAj | state.laneBw;
            state.laneAN &= ~state.laneF;
            state.laneAN = state.laneBo ^ state.laneAN;
            state.laneAN &= ~state.lanex;
            state.laneBo = state.laneAj | state.laneAm;
            state.laneBo = state.laneD ^ state.laneBo;
            state.laneJ = state.laneBo ^ state.laneJ;
            state.laneAr = state.laneJ ^ state.laneAr;
            state.laneAP = state.laneBo ^ state.laneAP;
            state.laneAP = state.laneh & ~state.laneAP;
            state.laneAP = state.laneAO ^ state.laneAP;
            state.laneAO = state.laneAj | state.laneBw;
            state.laneAO = state.laneBw ^ state.laneAO;
            state.laneBR = state.laneAO ^ state.laneBR;
            state.laneBR |= state.lanex;
            state.laneAO = state.laneAj | state.laneD;
            state.laneAO = state.laneAb & ~state.laneAO;
            state.laneAO = state.lanen ^ state.laneAO;
            state.laneAO = state.laneh & ~state.laneAO;
            state.laneAO = state.laneL ^ state.laneAO;
            state.laneAO |= state.laneT;
            state.laneAO = state.laneBa ^ state.laneAO;
            // lanew is folded here and immediately paired with laneo. laneAO takes laneo AND NOT
            // lanew and laneBa takes their XOR, both from the new lanew.
            state.lanew = state.laneAO ^ state.lanew;
            state.laneAO = state.laneo & ~state.lanew;
            state.laneBa = state.lanew ^ state.laneo;
            state.lanen = state.laneAb & ~state.laneAj;
            state.lanen = state.laneAa ^ state.lanen;
            state.laneAA = state.lanen ^ state.laneAA;
            state.laneAA = state.laneT | state.laneAA;
            state.laneAA = state.laneAr ^ state.laneAA;
            // lanee is folded and then combined with laneY and laneI in many small products (AND,
            // AND NOT, OR, XOR) that later steps mix back in.
            state.lanee = state.laneAA ^ state.lanee;
            // Three fields receive the same value, lanee AND NOT laneI AND NOT laneY. laneAa and
            // laneBo later absorb different values on top of it.
            state.laneAA = state.lanee & ~state.laneY;
            state.laneAr = state.lanee & ~state.laneI;
            state.lanen = state.laneAr & ~state.laneY;
            state.laneAa = state.laneAr & ~state.laneY;
            state.laneBo = state.laneAr & ~state.laneY;
            // laneJ = (laneY OR lanee) XOR lanee reduces to laneY AND NOT lanee. For laneY 1010
            // and lanee 0110, this is 1110 XOR 0110 = 1000.
            state.laneJ = state.laneY | state.lanee;
            state.laneJ = state.lanee ^ state.laneJ;
            state.laneBW = state.laneI ^ state.lanee;
            state.laneBc = state.laneBW & ~state.laneY;
            state.laneAA = state.laneBW ^ state.laneAA;
            state.laneB = state.laneBW & ~state.laneY;
            // laneBW is widened by laneY and XORed with laneI only after laneBc, laneAA and laneB
            // have read its narrower value.
            state.laneBW = state.laneY | state.laneBW;
            state.laneBW = state.laneI ^ state.laneBW;
            state.laneAh = state.lanee ^ state.laneAh;
            state.laneAv = state.laneY | state.lanee;
            state.laneAv = state.laneAr ^ state.laneAv;
            state.laneAC = state.lanee ^ state.laneY;
            state.laneAB = state.lanee & ~state.laneY;
            state.laneBm = state.lanee & ~state.laneY;
            // laneBM = laneI OR lanee is read by the steps that build laneBH, laneBg, laneBo,
            // laneBm and laneAr, and later by laned.
            state.laneBM = state.laneI | state.lanee;
            state.laneBH = state.laneBM ^ state.laneBH;
            state.laneBg = state.laneY | state.laneBM;
            state.laneBg = state.laneAr ^ state.laneBg;
            state.laneBo = state.laneBM ^ state.laneBo;
            state.laneBm = state.laneBM ^ state.laneBm;
            state.laneAr = state.laneBM & ~state.lanee;
            state.laneBL = state.laneAr ^ state.laneBL;
            state.laneAr = state.laneY | state.laneBM;
            state.laneBO = state.laneY | state.lanee;
            state.laneCj = state.laneI & ~state.lanee;
            state.laneCk = state.laneCj & ~state.laneY;
            state.laneCk = state.laneI ^ state.laneCk;
            state.laneAB = state.laneCj ^ state.laneAB;
            state.laned = state.laneCj & ~state.laneY;
            state.laned = state.laneBM ^ state.laned;
            state.laneB = state.laneCj ^ state.laneB;
            // laneCj first equals laneI AND lanee and is read by four steps. The later assignment
            // lanee AND NOT laneCj then reduces to lanee AND NOT laneI. Example with laneI 1100
            // and lanee 1010: laneCj is 1000 first, then 1010 AND 0111 = 0010.
            state.laneCj = state.laneI & state.lanee;
            state.laneBc = state.laneCj ^ state.laneBc;
            state.laneBI = state.laneCj ^ state.laneBI;
            state.laneAa = state.laneCj ^ state.laneAa;
            state.laneBV = state.laneY | state.laneCj;
            state.laneBV = state.laneI ^ state.laneBV;
            state.laneCj = state.lanee & ~state.laneCj;
            // laneBD = laneN XOR (laneBw AND NOT laneAj) feeds both laneBh and laneAn before
            // laneBs is folded. laneBh is later widened and mixed again before laneAc absorbs it.
            state.laneBD = state.laneBw & ~state.laneAj;
            state.laneBD = state.laneN ^ state.laneBD;
            state.laneBh = state.laneBD ^ state.laneBh;
            state.laneBh &= ~state.laneF;
            state.laneBh = state.laneAf ^ state.laneBh;
            state.laneBh = state.lanex | state.laneBh;
            state.laneAn = state.laneBD ^ state.laneAn;
            state.laneCh = state.laneAn ^ state.laneCh;
            state.laneBR = state.laneCh ^ state.laneBR;
            // laneBs is folded with laneBR and becomes a mask. laneBR and laneCh are immediately
            // rebuilt as lanee AND NOT laneBs and laneAe AND NOT laneBs.
            state.laneBs = state.laneBR ^ state.laneBs;
            state.laneBR = state.lanee & ~state.laneBs;
            state.laneCh = state.laneAe & ~state.laneBs;
            state.laneb &= ~state.laneAj;
            state.laneb = state.laneAm ^ state.laneb;
            state.laneCd = state.laneb ^ state.laneCd;
            state.laneCd = state.laneh & state.laneCd;
            state.laneCd = state.laneX ^ state.laneCd;
            state.laneCd = state.laneT | state.laneCd;
            state.laneCd = state.laneAP ^ state.laneCd;
            // laneCd takes a direct XOR with laneq. The finished laneCd then produces laneAP,
            // laneX and laneb together with laneAy and laneAI.
            state.laneCd ^= state.laneq;
            state.laneAP = state.laneAy | state.laneCd;
            state.laneX = state.laneCd & ~state.laneAy;
            state.laneb = state.laneAI | state.laneCd;
            // laneBw is cleared by laneAj and lanep, then XORed with laneAj, so the result is
            // laneAj OR the twice-masked laneBw. It continues through laneF and laneAZ into laneG.
            state.laneBw &= ~state.laneAj;
            state.laneBw &= ~state.lanep;
            state.laneBw = state.laneAj ^ state.laneBw;
            state.laneBw = state.laneF | state.laneBw;
            state.laneBw = state.laneAZ ^ state.laneBw;
            state.laneAN = state.laneBw ^ state.laneAN;
            state.laneG = state.laneAN ^ state.laneG;
            state.laneAN = state.laneN & ~state.laneAj;
            state.laneAN = state.laneh ^ state.laneAN;
            state.laneAN &= ~state.lanep;
            state.laneAN = state.laneW ^ state.laneAN;
            state.laneBN = state.laneAN ^ state.laneBN;
            state.laneBh = state.laneBN ^ state.laneBh;
            // laneAc is folded from laneBh and immediately combined with laneCi by OR into laneBh.
            state.laneAc = state.laneBh ^ state.laneAc;
            state.laneBh = state.laneAc | state.laneCi;
            // laneBZ is cleared where lanea is set, mixed with laner, gated by laneAk and mixed
            // with laneAo before lanej absorbs it. lanej then keys the next stretch together with
            // laneBE, laneAL, laneBi and laneAl.
            state.laneBZ &= ~state.lanea;
            state.laneBZ = state.laner ^ state.laneBZ;
            state.laneBZ = state.laneAk & state.laneBZ;
            state.laneBZ = state.laneAo ^ state.laneBZ;
            state.lanej = state.laneBZ ^ state.lanej;
            // laneBZ reads laneBS here, well before laneBS itself is rewritten as lanej AND NOT
            // laneBS further down, so the value used is the one laneBS held on entry to the call.
            state.laneBZ = state.laneBS ^ state.lanej;
            state.laneAo = state.lanej & ~state.laneBE;
            // laner must take laneAL AND laneAo before the next step replaces laneAo with laneAL
            // AND NOT laneAo. Together the two split laneAL by the bits of lanej AND NOT laneBE.
            state.laner = state.laneAL & state.laneAo;
            state.laneAo = state.laneAL & ~state.laneAo;
            state.laneAo = state.laneCb ^ state.laneAo;
            state.laneAo = state.laneBi & state.laneAo;
            state.laneBN = state.lanej & ~state.laneBl;
            state.laneBN = state.laneBE ^ state.laneBN;
            state.laneBN = state.laneAL & state.laneBN;
            state.laneAN = state.lanej & ~state.laneBE;
            state.laneAN = state.laneBl ^ state.laneAN;
            state.laneW = state.laneAL & state.laneAN;
            state.laneW = state.laneBZ ^ state.laneW;
            state.laneAo = state.laneW ^ state.laneAo;
            state.laneW = state.laneAL | state.laneAN;
            state.laneW = state.laneBi & state.laneW;
            state.laneBZ = state.lanej & state.laneBE;
            state.laneBZ = state.laneAD ^ state.laneBZ;
            // laneBw and laneBZ receive the same value, laneAL AND laneBZ. laneBZ later absorbs
            // laneAm, while laneBw waits until laneBS is XORed in.
            state.laneBw = state.laneAL & state.laneBZ;
            state.laneBZ = state.laneAL & state.laneBZ;
            state.laneAZ = state.lanej & state.laneBE;
            state.laneAZ = state.laneBl ^ state.laneAZ;
            state.laneAZ = state.laneAL & ~state.laneAZ;
            state.laneAm = state.lanej & ~state.laneBE;
            state.laneAm = state.laneAD ^ state.laneAm;
            state.laneBZ = state.laneAm ^ state.laneBZ;
            state.laneBZ = state.laneBi & ~state.laneBZ;
            state.laneAm = state.lanej & ~state.laneBE;
            state.laneAm = state.laneCb ^ state.laneAm;
            state.laneAm = state.laneAL & state.laneAm;
            state.laneAm = state.laneBi & ~state.laneAm;
            // laneAD is rebuilt from laneCb XOR lanej, folded into laneBN and cleared where laneAL
            // is set. It is then combined with laneAK before gating by laneBi and laneAl.
            state.laneAD = state.laneCb ^ state.lanej;
            state.laneBN = state.laneAD ^ state.laneBN;
            state.laneAD &= ~state.laneAL;
            state.laneAK = state.lanej & ~state.laneAK;
            state.laneAK = state.laneCb ^ state.laneAK;
            state.laneAD = state.laneAK ^ state.laneAD;
            state.laneAD = state.laneBi & state.laneAD;
            state.laneAD = state.laneBN ^ state.laneAD;
            state.laneAD = state.laneAl | state.laneAD;
            state.laneBN = state.laneBE ^ state.lanej;
            state.laneBN = state.laneAL & state.laneBN;
            state.laneBN = state.laneAK ^ state.laneBN;
            // laneAK takes lanej AND NOT laneAs and laner absorbs it. laneBZ then absorbs laner
            // before being gated by laneAl.
            state.laneAK = state.lanej & ~state.laneAs;
            state.laner = state.laneAK ^ state.laner;
            state.laneBZ = state.laner ^ state.laneBZ;
            state.laneBZ &= state.laneAl;
            state.laneBS = state.lanej & ~state.laneBS;
            state.laneBS = state.laneAs ^ state.laneBS;
            state.laneBJ = state.laneBS ^ state.laneBJ;
            state.laneBJ = state.laneBi & ~state.laneBJ;
            state.laneBJ = state.laneAl & ~state.laneBJ;
            state.laneBJ = state.laneAo ^ state.laneBJ;
            // laneO receives this stretch's laneBJ result. laneE follows after laneAm and laneBw
            // are combined, and lanem is folded last, after laneAD, laneA and laneAH.
            state.laneO = state.laneBJ ^ state.laneO;
            state.laneBw = state.laneBS ^ state.laneBw;
            state.laneBw = state.laneBi & state.laneBw;
            state.laneBw = state.laneBN ^ state.laneBw;
            state.laneBw &= state.laneAl;
            state.laneBN = state.lanej & state.laneBE;
            state.laneBN = state.laneBE ^ state.laneBN;
            state.laneBN = state.laneAL & ~state.laneBN;
            state.laneBN = state.laneAN ^ state.laneBN;
            state.laneAm = state.laneBN ^ state.laneAm;
            state.laneBw = state.laneAm ^ state.laneBw;
            state.laneE = state.laneBw ^ state.laneE;
            // laneBw = laneE AND NOT lanew, so laneE AND NOT laneBw equals laneE AND lanew. With
            // laneE 1100 and lanew 1010, laneBw is 0100 and laneBN is 1000, which then absorbs
            // laneo.
            state.laneBw = state.laneE & ~state.lanew;
            state.laneBN = state.laneE & ~state.laneBw;
            state.laneBN ^= state.laneo;
            state.laneAN = state.laneCi | state.laneE;
            state.laneBS = state.laneAc | state.laneAN;
            state.laneBJ = state.laneE & ~state.laneCi;
            state.laneAo = state.laneE & ~state.laneBJ;
            state.laneAs = state.laneo & ~state.laneE;
            state.laner = state.laneE & state.lanew;
            state.laneAs = state.laner ^ state.laneAs;
            state.laneAK = state.laneo & state.laner;
            state.laneCb = state.laneCi ^ state.laneE;
            state.laneAn = state.laneo & state.laneE;
            state.laneAn = state.laneBw ^ state.laneAn;
            state.laneBD = state.laneo & state.laneE;
            state.laneBD = state.laner ^ state.laneBD;
            // laner is reused for lanew AND NOT laneE and then ORed with laneE into laneAf, which
            // equals lanew OR laneE before laneo is XORed in.
            state.laner = state.lanew & ~state.laneE;
            state.laneAf = state.laner | state.laneE;
            state.laneAf ^= state.laneo;
            state.laneAK = state.laner ^ state.laneAK;
            state.laneAM = state.laneo & state.laneE;
            state.laneAM = state.laner ^ state.laneAM;
            state.laner = state.laneo & ~state.laneE;
            state.laner = state.laneBw ^ state.laner;
            state.laneAq = state.laneo & ~state.laneE;
            state.laneR = state.laneCi & ~state.laneE;
            state.laneBv = state.laneE | state.laneR;
            // With laneAS = lanew XOR laneE, laneBU becomes laneAS OR laneo and laneAJ becomes
            // laneAS AND NOT laneo. Example with laneAS 0110 and laneo 0011: laneo AND NOT laneAS
            // is 0001, and XOR with 0110 gives 0111. laneo AND laneAS is 0010, and XOR with 0110
            // gives 0100.
            state.laneAS = state.lanew ^ state.laneE;
            state.laneBU = state.laneo & ~state.laneAS;
            state.laneBU = state.laneAS ^ state.laneBU;
            state.laneAJ = state.laneo & state.laneAS;
            state.laneAJ = state.laneAS ^ state.laneAJ;
            state.laneAq = state.laneAS ^ state.laneAq;
            state.laneBQ = state.laneo & state.laneAS;
            state.laneBQ = state.laneE ^ state.laneBQ;
            state.laneBj = state.laneo & state.laneE;
            state.laneBj = state.lanew ^ state.laneBj;
            state.laneBx = state.laneCi & state.laneE;
            // laneAD absorbs laneAm and is folded into laneA. laneAH, laneAZ, laneW and laneBZ are
            // then chained so that lanem receives all four, and laneBR becomes lanem AND NOT its
            // old value.
            state.laneAD = state.laneAm ^ state.laneAD;
            state.laneA = state.laneAD ^ state.laneA;
            state.laneAH = state.lanej & state.laneAH;
            state.laneAH = state.laneBE ^ state.laneAH;
            state.laneAZ = state.laneAH ^ state.laneAZ;
            state.laneW = state.laneAZ ^ state.laneW;
            state.laneBZ = state.laneW ^ state.laneBZ;
            state.lanem = state.laneBZ ^ state.lanem;
            state.laneBR = state.lanem & ~state.laneBR;
            // laneq is narrowed by lanea, mixed with laneAp and widened by lanei, and laneAY
            // carries it into laneBY. laneBY then keys the next stretch with laneCf, lanet, laneAx
            // and laneBr.
            state.laneq &= state.lanea;
            state.laneq = state.laneAp ^ state.laneq;
            state.laneq = state.lanei | state.laneq;
            state.laneAY = state.laneq ^ state.laneAY;
            state.laneAY &= ~state.laneAk;
            state.laneAY = state.laneBy ^ state.laneAY;
            state.laneBY = state.laneAY ^ state.laneBY;
            // laneBy and laneAY both equal lanet OR (laneBY AND NOT laneCf). laneAY absorbs laneAg
            // much later, while laneBy is rebuilt from laneAZ.
            state.laneAY = state.laneBY & ~state.laneCf;
            state.laneBy = state.lanet | state.laneAY;
            state.laneAY = state.lanet | state.laneAY;
            // Many steps below share one shape: a lane masked by laneBY, XORed with a second lane,
            // then gated by laneAx with AND or AND NOT. laneAx therefore decides which bits of
            // each such term survive.
            state.laneAQ = state.laneBY & state.laneAQ;
            state.laneAQ = state.laneCl ^ state.laneAQ;
            state.laneAQ = state.laneAx & ~state.laneAQ;
            state.laneCe = state.laneBY & ~state.laneCe;
            state.laneCe = state.laneCn ^ state.laneCe;
            state.laneCn = state.laneBY & ~state.laneCf;
            state.laneCn = state.laneCf ^ state.laneCn;
            state.laneCn = state.lanet & state.laneCn;
            state.laneAW = state.laneBY & ~state.laneAW;
            state.laneAW = state.laneBk ^ state.laneAW;
            state.laneAW = state.laneAx & ~state.laneAW;
            // laneBX is cleared where laneBY is set here, and is picked up again when laneAz is
            // built.
            state.laneBX &= ~state.laneBY;
            state.laneBk = state.laneBY & ~state.lanet;
            state.laneCl = state.laneBY & state.laneCf;
            state.laneq = state.laneBY & ~state.laneAz;
            state.laneq = state.laneAX ^ state.laneq;
            state.lanei = state.laneBY & state.laneCa;
            state.lanei = state.laneBP ^ state.lanei;
            state.lanei = state.laneAx & ~state.lanei;
            state.laneC = state.laneBY & ~state.laneC;
            state.laneC = state.laneAu ^ state.laneC;
            state.laneC = state.laneAx & ~state.laneC;
            state.laneC = state.laneCe ^ state.laneC;
            state.laneCe = state.laneBY & state.laneCf;
            state.laneCe = state.laneCf ^ state.laneCe;
            state.laneCe &= ~state.lanet;
            // laneAu carries laneAg OR laneBY into lanei. It is then rebuilt through laneCg,
            // laneAx, laneBt and laneBr into the term that laneC completes and laneU absorbs.
            state.laneAu = state.laneAg | state.laneBY;
            state.laneAu = state.laneAX ^ state.laneAu;
            state.lanei = state.laneAu ^ state.lanei;
            state.laneAu = state.laneBY & state.laneAX;
            state.laneAu = state.laneCg ^ state.laneAu;
            state.laneAu = state.laneAx & state.laneAu;
            state.laneAu = state.laneBt ^ state.laneAu;
            state.laneAu = state.laneBr & ~state.laneAu;
            state.laneAu = state.laneC ^ state.laneAu;
            // laneU is folded from laneAu here and is not read again in this method.
            state.laneU = state.laneAu ^ state.laneU;
            state.laneAV = state.laneBY & ~state.laneAV;
            state.laneAV = state.laneAg ^ state.laneAV;
            state.laneAV = state.laneAx & state.laneAV;
            state.laneAV = state.laneq ^ state.laneAV;
            state.laneBA = state.laneBY & ~state.laneBA;
            state.laneBA = state.laneCg ^ state.laneBA;
            state.laneAQ = state.laneBA ^ state.laneAQ;
            state.laneCa = state.laneBY & state.laneCa;
            state.laneCa = state.laneCc ^ state.laneCa;
            state.laneCa = state.laneBr & ~state.laneCa;
            state.laneCa = state.laneAQ ^ state.laneCa;
            // laneu is folded and pairs with lanee, laneBs and lanem for the next stretch. laneCa
            // is reassigned repeatedly there, so each read takes its latest value.
            state.laneu = state.laneCa ^ state.laneu;
            state.laneCa = state.laneu | state.lanee;
            state.laneAQ = state.laneu & ~state.laneBs;
            state.laneCc = state.laneu ^ state.lanee;
            state.laneBA = state.laneCc & ~state.laneBs;
            state.laneBA = state.laneu ^ state.laneBA;
            state.laneBA = state.lanem & ~state.laneBA;
            state.laneCg = state.laneCc & ~state.laneBs;
            state.laneCg = state.laneCa ^ state.laneCg;
            state.laneCg = state.lanem & ~state.laneCg;
            state.laneCa = state.laneCc & ~state.laneBs;
            state.laneCa = state.lanee ^ state.laneCa;
            state.laneBR = state.laneCa ^ state.laneBR;
            state.laneAQ = state.laneCc ^ state.laneAQ;
            state.laneAQ = state.lanem & state.laneAQ;
            // laneCa is computed twice from laneBs OR laneCc. The first value is XORed with laneu
            // and consumed by laneCg. The second is XORed with laneCc, which reduces to laneBs AND
            // NOT laneCc.
            state.laneCa = state.laneBs | state.laneCc;
            state.laneCa = state.laneu ^ state.laneCa;
            state.laneCg = state.laneCa ^ state.laneCg;
            state.laneCa = state.laneBs | state.laneCc;
            state.laneCa = state.laneCc ^ state.laneCa;
            // laneCc must take laneCa AND lanem before laneCa is cleared where lanem is set;
            // together the two lines split laneCa by lanem.
            state.laneCc = state.laneCa & state.lanem;
            state.laneCa &= ~state.lanem;
            state.laneq = state.lanee & ~state.laneu;
            state.laneAg = state.laneBs | state.laneq;
            state.laneAu = state.lanem & ~state.laneq;
            state.laneCc = state.laneq ^ state.laneCc;
            state.laneCc = state.laneK | state.laneCc;
            state.laneC = state.laneq & ~state.laneBs;
            state.laneBt = state.laneBs | state.laneu;
            state.laneBP = state.lanee & state.laneu;
            state.laneBt = state.laneBP ^ state.laneBt;
            state.laneAQ = state.laneBt ^ state.laneAQ;
            state.laneCc = state.laneAQ ^ state.laneCc;
            state.laneAQ = state.laneu & ~state.lanee;
            state.laneBt = state.laneAQ & ~state.laneBs;
            state.laneBt = state.laneq ^ state.laneBt;
            state.laneAu = state.laneBt ^ state.laneAu;
            state.laneAu = state.laneK | state.laneAu;
            state.laneAu = state.laneCg ^ state.laneAu;
            // laneCg takes laneBu AND NOT laneAu before laneAu is cleared by laneBu, so each keeps
            // only bits the other operand lacks.
            state.laneCg = state.laneBu & ~state.laneAu;
            state.laneAu &= ~state.laneBu;
            state.laneBt = state.lanem & ~state.laneAQ;
            state.laneBt = state.laneC ^ state.laneBt;
            state.laneBt &= ~state.laneK;
            state.laneAg = state.laneAQ ^ state.laneAg;
            state.laneBA = state.laneAg ^ state.laneBA;
            state.laneBt = state.laneBA ^ state.laneBt;
            // laneBA and laneBt both start from laneBu and laneBt. laneBA uses their OR and is
            // folded into lanel. laneBt then uses their AND, picks up laneCc and finishes with a
            // direct XOR of laneAx.
            state.laneBA = state.laneBu | state.laneBt;
            state.laneBA = state.laneCc ^ state.laneBA;
            state.lanel = state.laneBA ^ state.lanel;
            state.laneBt &= state.laneBu;
            state.laneBt = state.laneCc ^ state.laneBt;
            state.laneBt ^= state.laneAx;
            // laneCa closes this stretch. After laneAQ, laneK and laneBR, it feeds both laneAu,
            // which is folded into laneAb, and laneCg, which is folded into laneAl.
            state.laneCa = state.laneAQ ^ state.laneCa;
            state.laneCa = state.laneK | state.laneCa;
            state.laneCa = state.laneBR ^ state.laneCa;
            state.laneAu = state.laneCa ^ state.laneAu;
            state.laneAb = state.laneAu ^ state.laneAb;
            state.laneCg = state.laneCa ^ state.laneCg;
            state.laneAl = state.laneCg ^ state.laneAl;
            // laneAX, laneAW and laneAV combine into laneBC, which the next steps use with laneBs,
            // laneAe and laneK.
            state.laneAX = state.laneBY & ~state.laneAX;
            state.laneAX = state.laneAE ^ state.laneAX;
            state.laneAW = state.laneAX ^ state.laneAW;
            state.laneAW = state.laneBr & ~state.laneAW;
            state.laneAW = state.laneAV ^ state.laneAW;
            state.laneBC = state.laneAW ^ state.laneBC;
            state.laneAW = state.laneBC | state.laneAO;
            state.laneAV = state.laneBC & ~state.laneBs;
            state.laneAX = state.laneBC & ~state.laneBs;
            state.laneAE = state.laneAX & state.laneAe;
            state.laneAX &= state.laneAe;
            state.laneCg = state.laneAe | state.laneBC;
            state.laneCg &= ~state.laneK;
            state.laneCa = state.laneBs | state.laneBC;
            state.laneAu = state.laneAe & ~state.laneCa;
            state.laneCa = state.laneAe & state.laneCa;
            // laneAz collects laneBY, laneBd, laneAx, laneBX and laneBr and is folded into laneBF.
            // laneBF then keys a stretch together with lanec, laneA, laneI, laneBb and lanek.
            state.laneAz = state.laneBY & state.laneAz;
            state.laneAz = state.laneBd ^ state.laneAz;
            state.laneAz = state.laneAx & ~state.laneAz;
            state.laneAz = state.laneBX ^ state.laneAz;
            state.laneAz = state.laneBr & ~state.laneAz;
            state.laneAz = state.lanei ^ state.laneAz;
            state.laneBF = state.laneAz ^ state.laneBF;
            state.laneAz = state.laneBF & ~state.lanec;
            state.laneAz &= ~state.laneBT;
            state.lanei = state.laneBF | state.laneA;
            state.laneBX = state.lanec | state.lanei;
            state.laneBX = state.lanei ^ state.laneBX;
            state.laneBX = state.laneI & state.laneBX;
            // laneBd is built from lanei and laneBF and then split by laneI: laneBR takes the bits
            // inside laneI, and laneBd keeps those outside it.
            state.laneBd = state.lanei & ~state.lanec;
            state.laneBd = state.laneBF ^ state.laneBd;
            state.laneBR = state.laneI & state.laneBd;
            state.laneBd &= ~state.laneI;
            state.laneAQ = state.lanei & ~state.lanec;
            state.laneCc = state.lanei & ~state.lanec;
            state.laneBA = state.lanei & ~state.laneA;
            state.laneAg = state.lanec | state.laneBA;
            state.laneAg = state.laneBF ^ state.laneAg;
            state.laneBA = state.lanec | state.laneBA;
            state.laneBA |= state.laneI;
            state.laneC = state.laneBF & ~state.laneA;
            state.laneq = state.laneC & ~state.lanec;
            state.laneq = state.laneA ^ state.laneq;
            state.laneC &= ~state.lanec;
            state.laneBP = state.laneBF & ~state.lanec;
            // laneAp = laneBF XOR laneA is read by five later steps of this stretch, those
            // building laneBZ, laneCc, laneBd, laneC and lanei.
            state.laneAp = state.laneBF ^ state.laneA;
            state.laneBZ = state.laneAp & ~state.lanec;
            state.laneW = state.laneI | state.laneBZ;
            state.laneW = state.laneAg ^ state.laneW;
            state.laneBZ &= ~state.laneI;
            state.laneBZ = state.laneq ^ state.laneBZ;
            state.laneCc = state.laneAp ^ state.laneCc;
            state.laneCc &= ~state.laneI;
            state.laneCc = state.laneAg ^ state.laneCc;
            state.laneCc |= state.laneBb;
            state.laneBd = state.laneAp ^ state.laneBd;
            state.laneC = state.laneAp ^ state.laneC;
            state.laneq = state.laneI & state.laneC;
            state.laneq = state.laneBb | state.laneq;
            state.laneq = state.laneW ^ state.laneq;
            state.laneC = state.laneI & ~state.laneC;
            state.laneC = state.laneAg ^ state.laneC;
            state.laneCc = state.laneC ^ state.laneCc;
            // laneC starts over as laneBF XOR (laneBF AND NOT lanec), which equals laneBF AND
            // lanec. For example, laneBF 1100 and lanec 1010 give 0100 and then 1000.
            state.laneC = state.laneBF & ~state.lanec;
            state.laneC = state.laneBF ^ state.laneC;
            state.laneAg = state.laneC & ~state.laneI;
            state.laneBX = state.laneC ^ state.laneBX;
            state.laneW = state.lanec | state.laneBF;
            state.laneW = state.lanei ^ state.laneW;
            state.laneW |= state.laneI;
            state.laneW = state.lanec ^ state.laneW;
            state.laneW = state.laneBb | state.laneW;
            state.laneW = state.laneBd ^ state.laneW;
            // With laneBd = laneBF AND laneA, lanei = laneA AND NOT laneBd equals laneA AND NOT
            // laneBF, which is then widened by lanec. Example with laneBF 1100 and laneA 0110:
            // laneBd is 0100 and lanei is 0010.
            state.laneBd = state.laneBF & state.laneA;
            state.lanei = state.laneA & ~state.laneBd;
            state.lanei = state.lanec | state.lanei;
            state.laneAZ = state.laneBd ^ state.lanec;
            state.laneBR = state.laneAZ ^ state.laneBR;
            state.laneBR &= ~state.laneBb;
            state.laneAg = state.laneBd ^ state.laneAg;
            state.laneAg &= ~state.laneBb;
            state.laneBd = state.laneA & ~state.laneBF;
            state.laneAH = state.laneBd & ~state.laneI;
            state.laneAH = state.laneC ^ state.laneAH;
            state.laneAH &= ~state.laneBb;
            state.laneAH = state.laneBX ^ state.laneAH;
            state.laneAH = state.lanek & ~state.laneAH;
            state.laneBX = state.laneBd & ~state.lanec;
            state.laneBA = state.laneBX ^ state.laneBA;
            state.laneBA = state.lanek & state.laneBA;
            state.laneBA = state.laneCc ^ state.laneBA;
            // laneT is folded with the laneBA result. lanei, laneBR and laneAH then combine into
            // laneN, and laneH and laneBE follow from laneAg and laneBd.
            state.laneT = state.laneBA ^ state.laneT;
            state.lanei = state.laneBd ^ state.lanei;
            state.lanei = state.laneI & ~state.lanei;
            state.lanei = state.laneAp ^ state.lanei;
            state.laneBR = state.lanei ^ state.laneBR;
            state.laneAH = state.laneBR ^ state.laneAH;
            state.laneN = state.laneAH ^ state.laneN;
            // With laneN finished, laneAH = laneN AND laneAl and laneBR = laneN AND NOT laneAl.
            // lanei = laneAl XOR (laneN AND NOT laneAl), which is laneN OR laneAl.
            state.laneAH = state.laneN & state.laneAl;
            state.laneBR = state.laneN & ~state.laneAl;
            state.lanei = state.laneN & ~state.laneAl;
            state.lanei = state.laneAl ^ state.lanei;
            state.laneAQ = state.laneBd ^ state.laneAQ;
            state.laneAQ &= ~state.laneI;
            state.laneAQ = state.laneAZ ^ state.laneAQ;
            state.laneAg = state.laneAQ ^ state.laneAg;
            state.laneAg = state.lanek & ~state.laneAg;
            state.laneAg = state.laneW ^ state.laneAg;
            state.laneH = state.laneAg ^ state.laneH;
            state.laneBd ^= state.lanec;
            state.laneBd = state.laneI & ~state.laneBd;
            state.laneBd = state.lanec ^ state.laneBd;
            state.laneBd |= state.laneBb;
            state.laneBd = state.laneBZ ^ state.laneBd;
            state.laneBd = state.lanek & state.laneBd;
            state.laneBd = state.laneq ^ state.laneBd;
            state.laneBE = state.laneBd ^ state.laneBE;
            // lanea is rebuilt from laneBf, laneBB, laneAk and laneAt and folded into laneBz.
            // laneBz keys the next stretch with laneBY, laneCf, lanet, laneBn and laneAx.
            state.lanea = state.laneBf & ~state.lanea;
            state.lanea = state.laneBB ^ state.lanea;
            state.lanea = state.laneAk & ~state.lanea;
            state.lanea = state.laneAt ^ state.lanea;
            state.laneBz = state.lanea ^ state.laneBz;
            state.laneCl = state.laneBz ^ state.laneCl;
            state.laneCl |= state.lanet;
            state.lanea = state.laneBY & state.laneBz;
            // laneAt = laneCf AND laneBz, so laneAk = laneBz AND NOT laneAt reduces to laneBz AND
            // NOT laneCf. laneAk is reused several times below for unrelated values.
            state.laneAt = state.laneCf & state.laneBz;
            state.laneAk = state.laneBz & ~state.laneAt;
            state.laneBB = state.laneBY & ~state.laneAk;
            state.laneBB = state.laneAk ^ state.laneBB;
            state.laneBB |= state.lanet;
            state.laneAk = state.laneBY & ~state.laneAt;
            state.laneAk = state.laneAt ^ state.laneAk;
            state.laneAk &= ~state.lanet;
            state.laneBf = state.lanet & ~state.laneAt;
            state.laneBd = state.laneBY & ~state.laneAt;
            state.laneq = state.lanet & state.laneAt;
            state.laneBZ = state.laneBY & ~state.laneAt;
            state.laneAg = state.laneBY & state.laneAt;
            state.laneAg = state.laneBz ^ state.laneAg;
            state.laneAY = state.laneAg ^ state.laneAY;
            state.laneAY = state.laneBn & state.laneAY;
            state.laneAk = state.laneAg ^ state.laneAk;
            // laneW = laneBz AND NOT laneCf seeds laneAQ, laneAZ and lanea through laneBY AND
            // laneW, and each of them reads laneW before it is changed.
            state.laneW = state.laneBz & ~state.laneCf;
            state.laneAQ = state.laneBY & state.laneW;
            state.laneAQ = state.laneW ^ state.laneAQ;
            state.laneBf = state.laneAQ ^ state.laneBf;
            state.laneBf = state.laneBn & ~state.laneBf;
            state.laneAQ &= ~state.lanet;
            state.laneAZ = state.laneBY & state.laneW;
            state.laneAZ = state.laneCf ^ state.laneAZ;
            state.laneBy = state.laneAZ ^ state.laneBy;
            state.laneBy = state.laneBn & ~state.laneBy;
            state.laneBy = state.laneAQ ^ state.laneBy;
            state.laneBy = state.laneAx & ~state.laneBy;
            state.lanea = state.laneW ^ state.lanea;
            state.laneCl = state.lanea ^ state.laneCl;
            state.laneCl = state.laneBn & ~state.laneCl;
            state.lanea = state.laneBY & state.laneW;
            state.lanea = state.laneAt ^ state.lanea;
            state.laneq = state.lanea ^ state.laneq;
            state.laneq = state.laneBn & ~state.laneq;
            state.laneq = state.laneAk ^ state.laneq;
            state.laneAk = state.lanet & ~state.lanea;
            state.laneAk = state.laneAg ^ state.laneAk;
            state.laneCl = state.laneAk ^ state.laneCl;
            state.laneCl = state.laneAx & state.laneCl;
            // laneAg = laneCf XOR laneBz feeds laneAt, laneAQ and laneBd. lanea = laneBz OR laneCf
            // passes through laneBZ and laneAk and joins laneCe into laneCl before laney absorbs
            // it.
            state.laneAk = state.laneBz & ~state.lanet;
            state.laneAg = state.laneCf ^ state.laneBz;
            state.laneAt = state.laneBY & ~state.laneAg;
            state.laneAQ = state.laneAg ^ state.laneBY;
            state.laneBB = state.laneAQ ^ state.laneBB;
            state.laneAQ = state.laneBY & ~state.laneAg;
            state.laneAQ = state.laneW ^ state.laneAQ;
            state.laneAQ ^= state.lanet;
            state.laneBd = state.laneAg ^ state.laneBd;
            state.laneCe = state.laneBd ^ state.laneCe;
            state.laneAY = state.laneCe ^ state.laneAY;
            state.laneAY = state.laneAx & ~state.laneAY;
            state.laneCe = state.lanet & ~state.laneBz;
            state.laneCe = state.lanea ^ state.laneCe;
            state.laneCe = state.laneBn & state.laneCe;
            state.lanea = state.laneBz | state.laneCf;
            state.laneBZ = state.lanea ^ state.laneBZ;
            state.laneAk = state.laneBZ ^ state.laneAk;
            state.laneCe = state.laneAk ^ state.laneCe;
            state.laneCl = state.laneCe ^ state.laneCl;
            // laney is folded and keys the last stretch with lanec, laneBF, laneBT, laneO, laneG,
            // laneAI, laneCd and laneAy.
            state.laney = state.laneCl ^ state.laney;
            // laneCl = laney XOR (laney AND NOT laneAI) reduces to laney AND laneAI before laneAy
            // is ORed in. With laney 1100 and laneAI 1010 it is 1100 XOR 0100 = 1000.
            state.laneCl = state.laney & ~state.laneAI;
            state.laneCl = state.laney ^ state.laneCl;
            state.laneCl = state.laneAy | state.laneCl;
            state.laneCe = state.laney ^ state.lanec;
            state.laneAk = state.laneBF & state.laneCe;
            state.laneAk = state.lanec ^ state.laneAk;
            state.laneBZ = state.laneCe ^ state.laneBF;
            state.laneBd = state.laneBT | state.laneCe;
            state.laneAg = state.laneBF & state.laneCe;
            state.laneW = state.laneBF & state.laney;
            state.laneAZ = state.lanec | state.laney;
            state.laneAZ = state.laneBF & ~state.laneAZ;
            state.laneAZ &= ~state.laneBT;
            // laneAp = laney AND lanec, and laneBA = laneAp XOR (laneBF AND laneAp) reduces to
            // laneAp AND NOT laneBF. laneAp is then masked by NOT laneBT and picks up more terms
            // before lanet is XORed in.
            state.laneAp = state.laney & state.lanec;
            state.laneBA = state.laneBF & state.laneAp;
            state.laneBA = state.laneAp ^ state.laneBA;
            state.laneBd = state.laneBA ^ state.laneBd;
            state.laneBd = state.laneO & ~state.laneBd;
            state.laneBd = state.laneG | state.laneBd;
            state.laneBA &= ~state.laneBT;
            state.laneCc = state.laneBT | state.laneAp;
            state.laneCc = state.laneBZ ^ state.laneCc;
            state.laneAp &= ~state.laneBT;
            state.laneAp = state.laneAk ^ state.laneAp;
            state.laneAp = state.laneO & ~state.laneAp;
            state.laneBZ = state.laney & ~state.laneCd;
            state.laneBX = state.laneBZ ^ state.laneAI;
            state.laneBX &= ~state.laneAy;
            state.laneC = state.laneAI | state.laneBZ;
            state.laneC = state.laneBZ ^ state.laneC;
            state.laneBX = state.laneC ^ state.laneBX;
            state.laneC = state.laneBZ & ~state.laneAI;
            state.laneAD = state.laneCd | state.laneBZ;
            state.laneAm = state.laneAD & ~state.laneAI;
            state.lanes = state.laneAD ^ state.laneAI;
            state.laneBp = state.laneAy | state.lanes;
            state.laneBp = state.laneAm ^ state.laneBp;
            state.laneBp &= ~state.laneG;
            state.laneAD &= ~state.laneAI;
            state.laneBK = state.laney & ~state.laneAI;
            state.laneAR = state.laneAI | state.laney;
            state.laneAT = state.laney & ~state.laneAI;
            // laneAw = lanec AND NOT laney is read by three steps. Then laneAw = lanec AND NOT
            // laneAw turns it into lanec AND laney.
            state.laneAw = state.lanec & ~state.laney;
            state.laneAZ = state.laneAw ^ state.laneAZ;
            state.laneAp = state.laneAZ ^ state.laneAp;
            state.laneAp &= ~state.laneG;
            state.laneAZ = state.laneBF & state.laneAw;
            state.laneAZ &= ~state.laneBT;
            state.laneBq = state.laneBT & state.laneAw;
            state.laneAw = state.lanec & ~state.laneAw;
            state.laneAg = state.laneAw ^ state.laneAg;
            state.lanez = state.laneBF & ~state.laneAw;
            state.lanez = state.laneCe ^ state.lanez;
            state.lanez = state.laneBT | state.lanez;
            state.laneW = state.laneAw ^ state.laneW;
            state.laneAw = state.laneBF & ~state.laney;
            state.laneBA = state.laneAw ^ state.laneBA;
            state.laneBA = state.laneO & ~state.laneBA;
            state.laneBA = state.laneCc ^ state.laneBA;
            state.laneAp = state.laneBA ^ state.laneAp;
            state.laneAp ^= state.lanet;
            // From the finished laneAp and laneBt, this group computes laneBA = laneAp AND NOT
            // laneBt, laneCc = laneBt AND NOT laneAp, laneAw and laneCp = laneAp AND laneBt, and
            // laneBG = laneAp OR laneBt. With laneAp 1100 and laneBt 1010 these are 0100, 0010,
            // 1000 and 1110.
            state.laneBA = state.laneAp & ~state.laneBt;
            state.laneCc = state.laneAp & state.laneBt;
            state.laneCc = state.laneBt ^ state.laneCc;
            state.laneAw = state.laneAp & state.laneBt;
            state.laneBG = state.laneAp & ~state.laneBt;
            state.laneBG = state.laneBt ^ state.laneBG;
            state.laneCp = state.laneAp & state.laneBt;
            // laneAF = laney XOR laneCd reaches laneAT, and after an XOR with laneAI it reaches
            // laneX. Reassigned as laneCd AND NOT laney, it then feeds laneCm, laneBK, laneAD and
            // laneC.
            state.laneAF = state.laney ^ state.laneCd;
            state.laneAT = state.laneAF ^ state.laneAT;
            state.laneCo = state.laneAT & ~state.laneAy;
            state.laneCo = state.laneG | state.laneCo;
            state.laneAF ^= state.laneAI;
            state.laneX = state.laneAF ^ state.laneX;
            state.laneAF = state.laneCd & ~state.laney;
            state.laneCm = state.laneAI | state.laneAF;
            state.laneAP = state.laneCm ^ state.laneAP;
            state.laneCm = state.laneAP & ~state.laneG;
            state.laneCm = state.laneAP ^ state.laneCm;
            state.laneCm = state.laneCi & ~state.laneCm;
            state.laneBK = state.laneAF ^ state.laneBK;
            state.laneCl = state.laneBK ^ state.laneCl;
            state.laneCl = state.laneG | state.laneCl;
            state.laneCl = state.laneX ^ state.laneCl;
            state.laneCm = state.laneCl ^ state.laneCm;
            // laneP takes its second fold here, from laneCm built out of laneCl and the laneCi
            // mask.
            state.laneP = state.laneCm ^ state.laneP;
            state.laneBK = state.laneAy & ~state.laneBK;
            state.laneBK = state.laneG | state.laneBK;
            state.laneAD = state.laneAF ^ state.laneAD;
            state.laneCm = state.laneAF ^ state.laneAI;
            state.laneCm = state.laneAy & ~state.laneCm;
            state.laneCm = state.laneAT ^ state.laneCm;
            state.laneBK = state.laneCm ^ state.laneBK;
            state.laneC = state.laneAF ^ state.laneC;
            state.laneAU = state.laneC ^ state.laneAU;
            state.laneCo = state.laneAU ^ state.laneCo;
            state.laneAF = state.laneCd & ~state.laneAF;
            state.laneb = state.laneAF ^ state.laneb;
            state.laneb = state.laneAy & state.laneb;
            state.laneb = state.laneAm ^ state.laneb;
            state.laneBp = state.laneb ^ state.laneBp;
            state.laneBp &= ~state.laneCi;
            state.laneBp = state.laneBK ^ state.laneBp;
            // laneBY takes its second fold. The steps after it combine the new laneBY with laneBt
            // and laneAp, and most of them start from laneBp = laneBY XOR laneBt or laneAP =
            // laneBY OR laneBt.
            state.laneBY = state.laneBp ^ state.laneBY;
            state.laneBp = state.laneBt & ~state.laneBY;
            state.laneAw = state.laneBp ^ state.laneAw;
            state.laneBp = state.laneBY ^ state.laneBt;
            state.laneb = state.laneAp & state.laneBp;
            state.laneb = state.laneBY ^ state.laneb;
            state.laneAm = state.laneAp & state.laneBp;
            state.laneAm = state.laneBt ^ state.laneAm;
            state.laneAU = state.laneAp & state.laneBp;
            state.laneC = state.laneH & ~state.laneBY;
            // laneCm = laneBY AND laneBt. laneCl = laneAp AND NOT (laneBt AND NOT laneCm) removes
            // from laneAp the bits where laneBt is set but laneBY is not.
            state.laneCm = state.laneBY & state.laneBt;
            state.laneAT = state.laneAp & ~state.laneCm;
            state.laneCl = state.laneBt & ~state.laneCm;
            state.laneCl = state.laneAp & ~state.laneCl;
            state.laneX = state.laneH & state.laneBY;
            state.laneAP = state.laneBY | state.laneBt;
            state.laneAi = state.laneAp & state.laneAP;
            state.laneAi = state.laneBp ^ state.laneAi;
            state.laneCp = state.laneAP ^ state.laneCp;
            state.laneg = state.laneAp & ~state.laneAP;
            state.laneCq = state.laneAp & state.laneAP;
            state.laneCq = state.laneBt ^ state.laneCq;
            state.laneCr = state.laneAP ^ state.laneAp;
            state.laneAT = state.laneAP ^ state.laneAT;
            state.laneCs = state.laneAP & ~state.laneBt;
            state.laneCs = state.laneAp & ~state.laneCs;
            state.laneCt = state.laneAp & ~state.laneAP;
            state.laneCt = state.laneBY ^ state.laneCt;
            // laneCu = laneBY AND NOT laneBt is read by laneAU, laneCv and laneCl before it is
            // rebuilt as laneAP XOR (laneAp AND laneCu).
            state.laneCu = state.laneBY & ~state.laneBt;
            state.laneAU = state.laneCu ^ state.laneAU;
            state.laneCv = state.laneAp & state.laneCu;
            state.laneCl = state.laneCu ^ state.laneCl;
            state.laneCu = state.laneAp & state.laneCu;
            state.laneCu = state.laneAP ^ state.laneCu;
            // laneAR absorbs laneAF and passes through laneAy, laneAI, laneG, laneBX, laneCi and
            // laneCo before laneAG receives its second fold.
            state.laneAR = state.laneAF ^ state.laneAR;
            state.laneAF = state.laneAR & ~state.laneAy;
            state.laneAF = state.laneAD ^ state.laneAF;
            state.laneAF = state.laneG | state.laneAF;
            state.laneAR &= ~state.laneAy;
            state.laneAR = state.laneAI ^ state.laneAR;
            state.laneAR = state.laneG | state.laneAR;
            state.laneAR = state.laneBX ^ state.laneAR;
            state.laneAR = state.laneCi & state.laneAR;
            state.laneAR = state.laneCo ^ state.laneAR;
            state.laneAG = state.laneAR ^ state.laneAG;
            // laneAR is reused for laney AND NOT lanec and seeds laneCo, laneAD, laneW and laneCw.
            // laneAD collects these through laneO and laneG and is folded into lanep.
            state.laneAR = state.laney & ~state.lanec;
            state.laneCo = state.laneBF & state.laneAR;
            state.laneCo = state.laneAR ^ state.laneCo;
            state.laneBX = state.laneO & ~state.laneCo;
            state.laneAD = state.laneBT | state.laneAR;
            state.laneAD = state.laneW ^ state.laneAD;
            state.laneAD = state.laneO & state.laneAD;
            state.laneAD = state.laneCo ^ state.laneAD;
            state.laneAD = state.laneG | state.laneAD;
            state.laneCo = state.laneBF & ~state.laneAR;
            state.laneW = state.lanec | state.laneAR;
            state.laneCw = state.laneW ^ state.laneBF;
            state.laneAZ = state.laneCw ^ state.laneAZ;
            state.laneAZ = state.laneO & state.laneAZ;
            state.laneCo = state.laneW ^ state.laneCo;
            state.laneCo &= ~state.laneBT;
            state.laneCo = state.laneAg ^ state.laneCo;
            state.laneAz = state.laneW ^ state.laneAz;
            state.laneW = state.laneBF & ~state.laneAR;
            state.laneW = state.laneAR ^ state.laneW;
            state.laneW &= state.laneBT;
            state.laneW = state.laneCe ^ state.laneW;
            state.laneBX = state.laneW ^ state.laneBX;
            state.laneAD = state.laneBX ^ state.laneAD;
            state.lanep = state.laneAD ^ state.lanep;
            // laneAD is rebuilt one last time from laney, laneAI, laneBZ, laneAy and lanes. This
            // value stays in the state, and the next call reads it before that call reassigns
            // laneAD.
            state.laneAD = state.laney & ~state.laneAI;
            state.laneAD = state.laneBZ ^ state.laneAD;
            state.laneAD = state.laneAy | state.laneAD;
            state.laneAD = state.lanes ^ state.laneAD;
      }

}
