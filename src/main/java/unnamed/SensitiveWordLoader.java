/*
 * Builds the character trie that SensitiveWordFilter uses, from the asset w.txt, which holds one
 * word per UTF-8 line. loadTrie reads the words into a set, which drops duplicates, and buildTrie
 * turns them into nested HashMaps keyed by Character. Any failure, such as a missing or empty
 * asset, is printed, and the trie is returned as it stood: an empty map if reading failed.
 */
package unnamed;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class SensitiveWordLoader {
	private String charset = "UTF-8";
	public HashMap trie = new HashMap();

	public Map loadTrie(Context context) {
		Set word = null;
		try
		{
			word = readWords(context);
			buildTrie(word);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return trie;
	}

	// Each node maps a character to its child node; "isEnd" is "1" on the last character of a word
	private void buildTrie(Set word)
	{
		// Replaces the field, so each build starts from an empty root.
		trie = new HashMap(word.size());

		for (
			Iterator iterator = word.iterator();
			iterator.hasNext();)
		{
			String curWord = (String) iterator.next();
			Map curTrie = trie;
			int i = 0;
			while (i < curWord.length())
			{
				char curWordChar = curWord.charAt(i);
				Map childMap = (Map)curTrie.get(Character.valueOf(curWordChar));
				// Shared prefixes reuse existing nodes; after "ab" and then "abc", the b node
				// keeps isEnd "1" and gains a child for c.
				if (childMap == null)
				{
					childMap = new HashMap();
					childMap.put("isEnd", "0");
					curTrie.put(Character.valueOf(curWordChar), childMap);
				}
				if (i == curWord.length() - 1)
				{
					childMap.put("isEnd", "1");
				}
				i++;
				curTrie = childMap;
			}
		}

	}

	private Set readWords(Context context) throws Exception {
		String dataFileName = "w.txt";
		InputStream inputStream = context.getAssets().open(dataFileName);
		InputStreamReader inputStreamReader = new InputStreamReader(inputStream, charset);
		Set set;
		try
		{
			// Treats an empty asset as missing and throws, so loadTrie keeps the empty trie.
			if (inputStream.available() <= 0) {
				throw new Exception("敏感词库文件不存在");
			}
			set = new HashSet();
			BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
			String word = "";
			
			while ((word = bufferedReader.readLine()) != null)
			{
				// Lines are kept as read; an empty line adds no trie node because the build loop
				// does not run for it.
				set.add(word);
			}
		}
		finally {
			// Closing the reader also closes the asset stream under it.
			inputStreamReader.close();
		}
		return set;
	}

}
