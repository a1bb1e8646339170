/*
 * Holds one shared set of id-generation settings: a 62-entry table of digits for encoding numbers,
 * a 62-entry table of check characters, the checksum and time widths, the time modulus and the
 * last timestamp used. The one instance is built on the first getInstance call through the holder
 * class, and since lastTimestamp is mutable, every caller reads and updates the same value.
 */
package com.zalrira.pushagent.deviceid;

import com.stealien.const_;

public class IdConfig {
    protected final int alphabetSize = 64;
    /**
     * Characters taken from each end of the code, so encodeChecksum derives six check values.
     */
    protected final int checksumLength = 3;
    /**
     * encodeChecksum maps each entry to its position, so the end characters it looks up must
     * appear here.
     */
    protected final String[] checkChars = {const_.S2(4798), const_.S2(4799), const_.S2(4800), const_.S2(4801), const_.S2(4802), const_.S2(4803), const_.S2(4804), const_.S2(4805), const_.S2(4806), const_.S2(4807), const_.S2(4808), const_.S2(4809), const_.S2(4810), const_.S2(4811), const_.S2(4812), const_.S2(4813), const_.S2(4814), const_.S2(4815), const_.S2(4816), const_.S2(4817), const_.S2(4818), const_.S2(4819), const_.S2(4820), const_.S2(4821), const_.S2(4822), const_.S2(4823), const_.S2(4824), const_.S2(4825), const_.S2(4826), const_.S2(4827), const_.S2(4828), const_.S2(4829), const_.S2(4830), const_.S2(4831), const_.S2(4832), const_.S2(4833), const_.S2(4834), const_.S2(4835), const_.S2(4836), const_.S2(4837), const_.S2(4838), const_.S2(4839), const_.S2(4840), const_.S2(4841), const_.S2(4842), const_.S2(4843), const_.S2(4844), const_.S2(4845), const_.S2(4846), const_.S2(4847), const_.S2(4848), const_.S2(4849), const_.S2(4850), const_.S2(4851), const_.S2(4852), const_.S2(4853), const_.S2(4854), const_.S2(4855), const_.S2(4856), const_.S2(4857), const_.S2(4858), const_.S2(4859)};
    protected final int timeWidth = 7;
    /**
     * Its length, 62, is the base toAlphabet divides by.
     */
    protected final String[] alphabet = {const_.S2(4860), const_.S2(4861), const_.S2(4862), const_.S2(4863), const_.S2(4864), const_.S2(4865), const_.S2(4866), const_.S2(4867), const_.S2(4868), const_.S2(4869), const_.S2(4870), const_.S2(4871), const_.S2(4872), const_.S2(4873), const_.S2(4874), const_.S2(4875), const_.S2(4876), const_.S2(4877), const_.S2(4878), const_.S2(4879), const_.S2(4880), const_.S2(4881), const_.S2(4882), const_.S2(4883), const_.S2(4884), const_.S2(4885), const_.S2(4886), const_.S2(4887), const_.S2(4888), const_.S2(4889), const_.S2(4890), const_.S2(4891), const_.S2(4892), const_.S2(4893), const_.S2(4894), const_.S2(4895), const_.S2(4896), const_.S2(4897), const_.S2(4898), const_.S2(4899), const_.S2(4900), const_.S2(4901), const_.S2(4902), const_.S2(4903), const_.S2(4904), const_.S2(4905), const_.S2(4906), const_.S2(4907), const_.S2(4908), const_.S2(4909), const_.S2(4910), const_.S2(4911), const_.S2(4912), const_.S2(4913), const_.S2(4914), const_.S2(4915), const_.S2(4916), const_.S2(4917), const_.S2(4918), const_.S2(4919), const_.S2(4920), const_.S2(4921)};

    /**
     * Equals 62 to the power 7, so a time reduced by it needs at most timeWidth characters.
     */
    protected long timeModulus = 3521614606208L;
    /**
     * nextToken waits for the clock to pass this value.
     */
    protected long lastTimestamp = 0;

    private IdConfig() {
    }

    private static class InstanceHolder {
        private final static IdConfig INSTANCE = new IdConfig();
    }

    protected static IdConfig getInstance() {
        return InstanceHolder.INSTANCE;
    }
}
