/*
 * Holds two GameState children plus a Header and moves them through Storage as a flat sequence of
 * 4-byte ints. load and save walk the same order: child 0, child 1, then the four header counters,
 * the slot arrays, the team pairs and the records. The two must stay in step, since the stream
 * carries no tags. size tracks the total byte count, and it is refreshed by reset, load and
 * computeSize.
 */
package unnamed;

public class StateBlock
{
	final SoundFlags source;
	/**
	 * Fixed at 2 by the constructor, and every loop bound uses it.
	 */
	int childCount;
	int size;
	
	GameState[] children;
	Header header;
	
	/**
	 * The children and header are created before reset(), so that reset can fold their byte counts
	 * into size.
	 */
	public StateBlock(SoundFlags source)
	{
		this.source   =  source;
		this.childCount     =  2;
		this.size     =  0;
		children = new GameState[this.childCount];
		// i counts down, but the index childCount-1-i counts up (0, then 1), so children are
		// always visited in array order; load and save rely on that.
		for (int i = this.childCount - 1; i >= 0; i--)
		{
			children[this.childCount - 1 - i] = new GameState(source);
		}
		header = new Header();
		this.reset();
	}
	
	/**
	 * Rebuilds size from each child's byte count plus header.size, the size recorded by the last
	 * load or reset.
	 */
	public int computeSize()
	{
		this.size = 0;
		for (int i = this.childCount - 1; i >= 0; i--)
		{
			this.size += this.children[this.childCount - 1 - i].getByteCount();
		}
		this.size += this.header.size;
		
		return this.size;
	}
	
	/**
	 * Reads the block back in the order save writes it, adding 4 to size for every int read.
	 */
	void load()
	{
		this.size = 0;
		for (int i = this.childCount - 1; i >= 0; i--)
		{
			children[this.childCount - 1 - i].load();
			this.size += children[this.childCount - 1 - i].getByteCount();
		}
		this.header.clear();
		this.header.reset();
		// tableSize must be read before applyLayout uses it, because the slot loops below take
		// their counts from the array lengths that exist after that call.
		this.header.tableSize      =  Storage.readInt();
		this.size          +=  4;
		this.header.applyLayout(this.header.tableSize);
		this.header.pairCount            =  Storage.readInt();
		this.size                +=  4;
		this.header.recordCount            =  Storage.readInt();
		this.size                +=  4;
		this.header.currentRound          =  Storage.readInt();
		this.size                +=  4;
		// every stored value takes 4 bytes; the four header values come first
		int headerSize = 4 + 4 + 4 + 4;
		for (int i = this.header.slotTeams.length - 1; i >= 0; i--)
		{
			this.header.slotTeams[this.header.slotTeams.length - 1 - i]     =  Storage.readInt();
			this.size       +=  4;
			headerSize          +=  4;
		}
		for (int i = this.header.slotPoints.length - 1; i >= 0; i--)
		{
			this.header.slotPoints[this.header.slotPoints.length - 1 - i]     =  Storage.readInt();
			this.size       +=  4;
			headerSize          +=  4;
		}
		// The loop count comes from the array length, not pairCount; pairCount only gates whether
		// the pairs are present, matching the same test in save.
		if ((this.header.teamPairs) != null && (this.header.pairCount) > 0)
		{
			for (int i = this.header.teamPairs.length - 1; i >= 0; i--)
			{
				this.header.teamPairs[this.header.teamPairs.length - 1 - i].x        =  Storage.readInt();
				this.size                                                              +=  4;
				headerSize                                                                 +=  4;
				this.header.teamPairs[this.header.teamPairs.length - 1 - i].y        =  Storage.readInt();
				this.size                                                              +=  4;
				headerSize                                                                 +=  4;
			}
		}
		if ((this.header.records) != null && (this.header.recordCount) > 0)
		{
			// Each record is eight ints, or 32 bytes: 4 added after played and 28 after the rest.
			// For example, with two slots per array, one pair and one record, the header size is
			// 16 + 8 + 8 + 32 = 64.
			for (int i = this.header.records.length - 1; i >= 0; i--)
			{
				this.header.records[this.header.records.length - 1 - i].played       =  Storage.readInt();
				this.size                                                    +=  4;
				headerSize                                                       +=  4;
				this.header.records[this.header.records.length - 1 - i].second     =  Storage.readInt();
				this.size                                                    +=  4;
				this.header.records[this.header.records.length - 1 - i].roundReached    =  Storage.readInt();
				this.size                                                    +=  4;
				this.header.records[this.header.records.length - 1 - i].fourth    =  Storage.readInt();
				this.size                                                    +=  4;
				this.header.records[this.header.records.length - 1 - i].fifth    =  Storage.readInt();
				this.size                                                    +=  4;
				this.header.records[this.header.records.length - 1 - i].sixth    =  Storage.readInt();
				this.size                                                    +=  4;
				this.header.records[this.header.records.length - 1 - i].seventh    =  Storage.readInt();
				this.size                                                    +=  4;
				this.header.records[this.header.records.length - 1 - i].eighth    =  Storage.readInt();
				this.size                                                    +=  4;
				headerSize                                                       += 28;
			}
		}
		
		// header.size covers only the header portion, which is what computeSize adds on top of the
		// children.
		this.header.size = headerSize;
	}
	
	/**
	 * Tolerates null children or header, and skips them when summing size.
	 */
	void reset()
	{
		this.size = 0;
		if ((this.children) != null)
		{
			for (int i = this.childCount - 1; i >= 0; i--)
			{
				if ((this.children[this.childCount - 1 - i]) != null)
				{
					this.children[this.childCount - 1 - i].reset();
					this.size += this.children[this.childCount - 1 - i].getByteCount();
				}
			}
		}
		if ((this.header) != null)
		{
			this.header.reset();
			this.size += this.header.size;
		}
	}
	
	/**
	 * Writes in exactly the order load reads: children first, then the header fields.
	 */
	void save()
	{
		int n = 0;
		for (int i = this.childCount - 1; i >= 0; i--)
		{
			this.children[this.childCount - 1 - i].save();
			n += this.children[this.childCount - 1 - i].getByteCount();
		}
		
		Storage.writeInt(this.header.tableSize);
		Storage.writeInt(this.header.pairCount);
		Storage.writeInt(this.header.recordCount);
		Storage.writeInt(this.header.currentRound);
		int headerSize = 4 + 4 + 4 + 4;
		n += 4 + 4 + 4 + 4;
		for (int i = this.header.slotTeams.length - 1; i >= 0; i--)
		{
			Storage.writeInt(this.header.slotTeams[this.header.slotTeams.length - 1 - i]);
			n += 4;
			headerSize += 4;
		}
		for (int i = this.header.slotPoints.length - 1; i >= 0; i--)
		{
			Storage.writeInt(this.header.slotPoints[this.header.slotPoints.length - 1 - i]);
			n += 4;
			headerSize += 4;
		}
		// The same presence test as load, so a skipped pair list is skipped on both sides.
		if ((this.header.teamPairs) != null && (this.header.pairCount) > 0)
		{
			for (int i = this.header.teamPairs.length - 1; i >= 0; i--)
			{
				Storage.writeInt(this.header.teamPairs[this.header.teamPairs.length - 1 - i].x);
				n += 4;
				headerSize += 4;
				Storage.writeInt(this.header.teamPairs[this.header.teamPairs.length - 1 - i].y);
				n += 4;
				headerSize += 4;
			}
		}
		if ((this.header.records) != null && (this.header.recordCount) > 0)
		{
			for (int i = this.header.records.length - 1; i >= 0; i--)
			{
				// The eight record fields are written in load's field order; reordering either
				// side corrupts every later value.
				Storage.writeInt(this.header.records[this.header.records.length - 1 - i].played);
				n += 4;
				headerSize += 4;
				Storage.writeInt(this.header.records[this.header.records.length - 1 - i].second);
				Storage.writeInt(this.header.records[this.header.records.length - 1 - i].roundReached);
				Storage.writeInt(this.header.records[this.header.records.length - 1 - i].fourth);
				Storage.writeInt(this.header.records[this.header.records.length - 1 - i].fifth);
				Storage.writeInt(this.header.records[this.header.records.length - 1 - i].sixth);
				Storage.writeInt(this.header.records[this.header.records.length - 1 - i].seventh);
				Storage.writeInt(this.header.records[this.header.records.length - 1 - i].eighth);
				n += 28;
				headerSize += 28;
			}
		}
	}
}
