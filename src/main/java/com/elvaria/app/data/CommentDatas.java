/*
 * Builds a fixed list of short user quotes when constructed and hands out up to three of them at
 * random. The constructor runs init, which clears the list and fills it from one of two hard-coded
 * sets. The set is chosen by whether the current User reports isEn(). getRandom3 reads that shared
 * list, so its results depend on which set was loaded at construction time, and a later language
 * change needs a new instance.
 */
package com.elvaria.app.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommentDatas {
    public CommentDatas() {
        init();
    }

    /**
     * Public and mutable, so callers may add or remove entries, and getRandom3 works on whatever
     * the list holds at call time.
     */
    public ArrayList<Comment> comments = new ArrayList<>();

    private void init() {
        // Clearing first keeps the list from doubling if init runs again on the same instance.
        comments.clear();

        // English users get seven entries and everyone else gets the twelve entries of the other
        // branch; each Comment is built from a short masked label and the quote text.
        if (User.getCurrent().isEn()) {
            comments.add(new Comment("K**a", "I love elvaria, it is neat and easy to use! For me, I usually use elvaria to write my ideas, diaries and some notes about good sentences I read in papers (because they are not structured, so it is less convenient to put these good sentences to a notebook like notion, but elvaria is great to help me collect them!)."));
            comments.add(new Comment("M**o", "I love elvaria. When I watching Youtube Channel and reading books, I use elvaria taking notes. Split screen design is great. :)"));
            comments.add(new Comment("T**r", "I love the tag feature because I never need to think of which folder to put my note into before I actually start to write my notes!!!! Very easy way to sort my notes with tags too Pls keep up with the good work and let’s use it to keep our thoughts forever XD"));
            comments.add(new Comment("L**y", "This is exactly how I would define a perfect app! Has everything I need for just capturing random ideas. The UI also looks super neat! LOVE! You guys should make versions in different languages"));
            comments.add(new Comment("N**e", "Good for organizing fractions of ideas. Flexible and extensible in sources of input: app & web & wechat. Minimal and efficient. Elegant UI."));
            comments.add(new Comment("P**k", "No ads. Straightforward. Easy to use. Really appreciate the creators keep it as simple as possible. It's really valuable especially nowadays others apps want to add more \"they thought you need it\" feature on the app. Because they want users to spend more time on the app. But I don't think all these features really add value to the users. love elvaria!!!"));
            comments.add(new Comment("R**s","It's convenient and useful!"));

        } else {
            comments.add(new Comment("云**舟", "这个注意力严重缺失的时代，flomo却一直在做逆行却难能可贵的事情——维护用户宝贵的注意力，让他们专注到记录的本质——更好地思考中。这是我选择它，并长期践行记录和反思的关键动力。"));
            comments.add(new Comment("k**7", "简单和克制的设计让我在记录的时候不需要过多的思考与想法无关的东西，只是完成思考的具象化。"));
            comments.add(new Comment("星**河", "这款软件让我意识到了，简单的快乐，他们没有很多的工具，但是每一个小工具都非常实用，非常推荐给希望简单地记录笔记的人"));
            comments.add(new Comment("鹿**m", "用了两年多时间，用它定期梳理日常思考心得，产品界面设计极简，使用流畅。最喜欢每日回顾功能，看到曾经某个时刻闪闪发光！"));
            comments.add(new Comment("青**木", "让我对自身知识体系深入思考，梳理和明确了属于自己的知识工作流，受益良多。"));
            comments.add(new Comment("T**王", "用了之后，很快就能上手。再体验标签和多重标签的效用，也来得及调整。多次记录之后，再搜索和组合。多了很多宝贵的思考工具，很不错"));
            comments.add(new Comment("远**山", "记录笔记很容易，但庞大信息的查找分类和关键性，flomo做的很好。并且不断帮我们回顾，实现体外第二脑的价值"));
            comments.add(new Comment("W**a", "每天已经离不开flomo，简单方便才能持续记录，用ipad很方便，可以分屏，边学习边用自己的话记录，标签分类也很容易找到。"));
            comments.add(new Comment("知**行", "无疑，用flomo，做笔记的欲望提高了无数倍，而且真的很想让已知在脑中形成图景，网状结构"));
            comments.add(new Comment("y**n", "自从发现了可以添加桌面小部件，然后打开立刻记录提交，体验极其丝滑，完美实现了快速捕捉灵感或者快速做笔记的需求，真的太棒了"));
            comments.add(new Comment("9**夏", "简单无负担的界面和记录形式，只忠于记录本身（增援未来的自己），每天一个记录和回顾，有利于我的坚持（没有必须记录形式好看的压力，没有传统评价的压力），很棒的想法"));
            comments.add(new Comment("柳**生", "flomo带来的好处很明显，就是很想多写，说不清是为什么，大概是因为flomo很简洁的缘故吧，简洁到一点不觉得自己被这个笔记工具占据了，而它只是一个为我所用的工具，就是记记记。"));
        }
    }

    public ArrayList<Comment> getRandom3() {
        // With three or fewer entries the field itself is returned rather than a copy, so changes
        // made by the caller reach this object's list.
        if (comments.size() <= 3) {
            return comments;
        }
        // Shuffling a copy leaves the stored order untouched. For example, the seven English
        // entries are copied and shuffled, and the first three of the shuffled copy are kept.
        List<Comment> temp = new ArrayList<>(comments);
        Collections.shuffle(temp);
        List<Comment> itemsAddedRandomly = temp.subList(0, 3);
        // subList is only a view of temp, so it is copied into a fresh ArrayList that owns its
        // three elements.
        ArrayList<Comment> newChosenItems = new ArrayList<>(itemsAddedRandomly);
        return newChosenItems;
    }
}
